/*
 * Draws one icon, m_2.a over K.b_2.a.a(), with null as its second argument, behind the standard
 * skip test. ClearIconButtonLambda makes the identical call, and DeviceComposables keeps them
 * apart with key 539854745 here.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import M.m_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class OverflowIconButtonLambda implements Function2 {
    public static final OverflowIconButtonLambda INSTANCE = new OverflowIconButtonLambda();

    OverflowIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 6 leaves 2 and may skip. changed 8 leaves 0 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(539854745, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$539854745.<anonymous> (DeviceActivity.kt:196)");
        }
        Material3.Icon(m_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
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
