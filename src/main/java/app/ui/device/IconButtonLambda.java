/*
 * Draws one icon, f_2.a over K.b_2.a.a(), with null as its second argument, behind the standard
 * skip test. DeviceComposables wraps INSTANCE under 161400802, the number this body passes to
 * traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import M.f_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class IconButtonLambda implements Function2 {
    public static final IconButtonLambda INSTANCE = new IconButtonLambda();

    IconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 6 leaves 2 and may skip while the composer is skipping. changed 0 leaves 0 and
        // always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(161400802, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$161400802.<anonymous> (DeviceActivity.kt:188)");
        }
        Material3.Icon(f_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // changed must be a non-null Number, or the unboxing throws.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
