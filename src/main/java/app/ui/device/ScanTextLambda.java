/*
 * Composes the R.string.scanLabel text alone, behind the standard skip test.
 * BleIconTextButtonLambda shows the same resource next to an icon, so editing it changes both.
 * DeviceComposables wraps INSTANCE under -1823375030.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

final class ScanTextLambda implements Function2 {
    public static final ScanTextLambda INSTANCE = new ScanTextLambda();

    ScanTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 2 or 6 may skip when composer.getSkipping() holds; 3 always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // Skipping returns before traceEventStart, so a skipped pass opens no trace section.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1823375030, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1823375030.<anonymous> (DeviceActivity.kt:407)");
        }
        // The string is resolved only on passes that run the body.
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.scanLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
