/*
 * Composes the literal text CRLF, with no string resource, behind the standard skip test.
 * DeviceComposables wraps INSTANCE under 1041200008, next to the LF and CR entries.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class CrlfTextLambda implements Function2 {
    public static final CrlfTextLambda INSTANCE = new CrlfTextLambda();

    CrlfTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 14 leaves 2 and may skip. changed 12 leaves 0 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1041200008, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1041200008.<anonymous> (DeviceActivity.kt:1574)");
        }
        // The text is a fixed literal, so unlike the resource-based labels it does not vary with
        // locale.
        compose.Material3.Text("CRLF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
