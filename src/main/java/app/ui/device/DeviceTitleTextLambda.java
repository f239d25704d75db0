/*
 * Composes the R.string.deviceTitle text behind the standard skip test. RefreshButtonLambda shows
 * the same resource beside its icon, so editing that string changes both. DeviceComposables wraps
 * INSTANCE under 826885672, the number given to traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

final class DeviceTitleTextLambda implements Function2 {
    public static final DeviceTitleTextLambda INSTANCE = new DeviceTitleTextLambda();

    DeviceTitleTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 10 leaves 2 after the mask and may skip. changed 9 leaves 1 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // ComposerKt.traceEventStart and ComposerKt.traceEventEnd sit under the same ComposerKt.isTraceInProgress() test. Keep them paired so every trace section
        // that opens is closed.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(826885672, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$826885672.<anonymous> (DeviceActivity.kt:356)");
        }
        // The string is resolved only when the body runs, and a skipped pass keeps the text
        // composed earlier.
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.deviceTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
