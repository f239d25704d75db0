/*
 * Composes the literal text LF, without a string resource, behind the standard skip test.
 * CrTextLambda and CrlfTextLambda do the same for CR and CRLF. DeviceComposables wraps INSTANCE
 * under -658715952.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class LfTextLambda implements Function2 {
    public static final LfTextLambda INSTANCE = new LfTextLambda();

    LfTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 2 or 10 may skip. changed 1, 3 or 5 keep a low bit set after the mask and always
        // render.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-658715952, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-658715952.<anonymous> (DeviceActivity.kt:1564)");
        }
        compose.Material3.Text("LF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // A null or non-Number changed throws before render runs.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
