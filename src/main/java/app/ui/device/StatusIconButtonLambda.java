/*
 * Draws one icon, n_2.a over K.b_2.a.a(), with null as its second argument, behind the standard
 * skip test. DeviceComposables registers it as a Function2 under 401737958, so it takes no scope.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import M.n_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class StatusIconButtonLambda implements Function2 {
    public static final StatusIconButtonLambda INSTANCE = new StatusIconButtonLambda();

    StatusIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 2 may skip. changed 1 leaves 1 after the mask and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(401737958, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$401737958.<anonymous> (DeviceActivity.kt:888)");
        }
        Material3.Icon(n_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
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
