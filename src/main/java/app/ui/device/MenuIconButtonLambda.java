/*
 * Draws one icon, M.o_2.a over K.b_2.a.a(), with null as its second argument, behind the standard
 * skip test. TextButtonMenuLambda makes the same icon call before its label. DeviceComposables
 * wraps INSTANCE under -432143719.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class MenuIconButtonLambda implements Function2 {
    public static final MenuIconButtonLambda INSTANCE = new MenuIconButtonLambda();

    MenuIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 10 leaves 2 and may skip. changed 11 leaves 3 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-432143719, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-432143719.<anonymous> (DeviceActivity.kt:324)");
        }
        Material3.Icon(M.o_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // A null changed throws NullPointerException when unboxed.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
