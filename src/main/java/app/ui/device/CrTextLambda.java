/*
 * Composes the literal text CR, without a string resource, behind the standard skip test.
 * DeviceComposables wraps INSTANCE under 722831559. LfTextLambda and CrlfTextLambda are its
 * siblings for LF and CRLF.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class CrTextLambda implements Function2 {
    public static final CrTextLambda INSTANCE = new CrTextLambda();

    CrTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 6 leaves 2 and may skip. changed 0 leaves 0, so the body renders even while the
        // composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(722831559, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$722831559.<anonymous> (DeviceActivity.kt:1569)");
        }
        compose.Material3.Text("CR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // changed must be a non-null Number, otherwise the unboxing throws.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
