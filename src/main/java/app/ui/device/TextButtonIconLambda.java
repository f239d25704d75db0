/*
 * Composes a d_2.a icon over K.b_2.a.a(), an 8 dp width spacer and the R.string.iconButtonLabel
 * text, in that order, inside a D_2 scope labelled $this$TextButton. DeviceComposables wraps
 * INSTANCE under 640045509, the same number passed to traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import M.d_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import kotlin.Unit;


final class TextButtonIconLambda implements Function3 {
    public static final TextButtonIconLambda INSTANCE = new TextButtonIconLambda();

    TextButtonIconLambda() {
    }

    public final void render(D_2 textButtonScope, Composer composer, int changed) {
        // A null scope throws NullPointerException here even on a pass that could skip.
        Intrinsics.checkNotNullParameter(textButtonScope, "$this$TextButton");
        // The body is skipped only when changed & 17 equals 16 and composer.getSkipping() holds. With
        // changed 16 or 48 it may skip; with 17 it always renders.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            // Returning here keeps a skipped pass free of trace calls.
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(640045509, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$640045509.<anonymous> (DeviceActivity.kt:1319)");
        }
        // d_2 here is imported from M, not the L.d_2 of AddIconButtonLambda or the x.d_2 of the
        // Animated column lambdas.
        Material3.Icon(d_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.iconButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // A wrong argument type throws ClassCastException. The result is always Unit.INSTANCE.
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
