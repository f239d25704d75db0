/*
 * Composes an i_2.a icon over K.b_2.a.a(), an 8 dp width spacer and the R.string.sendLabel text,
 * in that order, inside a D_2 scope labelled $this$Button. DeviceComposables wraps INSTANCE under
 * -1827606322, the number passed to traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import M.i_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import kotlin.Unit;


final class SendIconButtonLambda implements Function3 {
    public static final SendIconButtonLambda INSTANCE = new SendIconButtonLambda();

    SendIconButtonLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // A null scope throws NullPointerException before the skip test.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // Skipping needs both conditions: changed & 17 equal to 16 and composer.getSkipping() true. 48 & 17
        // is 16, so 48 qualifies.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            // A skip keeps the previously composed icon, spacer and text, and opens no trace
            // section.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1827606322, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1827606322.<anonymous> (DeviceActivity.kt:652)");
        }
        // i_2 here comes from M, not the androidx.compose.foundation.layout i_2 that the Animated
        // column lambdas use for their measure policy.
        Material3.Icon(i_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.sendLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // A scope other than D_2 makes the cast throw ClassCastException. The result is always
        // Unit.INSTANCE.
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
