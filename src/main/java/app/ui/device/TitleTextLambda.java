/*
 * Composes the R.string.screenTitle text behind the standard skip test, with no icon or modifier.
 * DeviceComposables wraps INSTANCE under 733109, the number passed to traceEventStart, and lists
 * it first.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

/**
 * Shows R.string.screenTitle, which StringResources_androidKt.stringResource resolves on every render that is not skipped.
 */
final class TitleTextLambda implements Function2 {
    /**
     * The shared instance that DeviceComposables wraps. The constructor is package-private, so
     * code outside app.ui.device uses this field.
     */
    public static final TitleTextLambda INSTANCE = new TitleTextLambda();

    TitleTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // 6 & 3 is 2, so changed 6 may skip when composer.getSkipping() holds. Changed 7 gives 3 and always
        // renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // Skipping keeps the title composed earlier and returns before a trace section opens.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(733109, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$733109.<anonymous> (DeviceActivity.kt:174)");
        }
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.screenTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // changed must be a non-null Number, or unboxing throws.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
