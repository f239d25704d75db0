/*
 * Composes an M.a_2.a icon, an 8 dp width spacer and the R.string.readLabel text, in that order,
 * inside a D_2 scope labelled $this$Button. It uses the changed & 17 skip test. DeviceComposables
 * wraps INSTANCE under 1422617622.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import kotlin.Unit;


final class ReadIconButtonLambda implements Function3 {
    public static final ReadIconButtonLambda INSTANCE = new ReadIconButtonLambda();

    ReadIconButtonLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // A null scope throws NullPointerException even on a pass that would otherwise skip.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // changed 80 gives 16 after the mask and may skip. changed 1 gives 1 and always renders.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1422617622, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1422617622.<anonymous> (DeviceActivity.kt:683)");
        }
        Material3.Icon(M.a_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        // This 8 dp gap separates icon and text, and the other icon-and-text button lambdas use
        // the same value.
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.readLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
