/*
 * Draws one icon, e_2.a over K.a_2.a, passing null as its second argument, behind the standard
 * skip test. DeviceComposables wraps INSTANCE under -227457299.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import L.e_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class IconOnlyButtonLambda implements Function2 {
    public static final IconOnlyButtonLambda INSTANCE = new IconOnlyButtonLambda();

    IconOnlyButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 14 leaves 2 and may skip. changed 13 leaves 1 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-227457299, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-227457299.<anonymous> (DeviceActivity.kt:1594)");
        }
        // e_2 here is the type imported from L, not the p.e_2 scope type used by the Animated
        // lambdas.
        Material3.Icon(e_2.a(K.a_2.a), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
