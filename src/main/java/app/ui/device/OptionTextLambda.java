/*
 * Composes one text, R.string.optionLabel, with no icon or modifier, and skips when Compose
 * allows. DeviceComposables registers INSTANCE under 1018140204, the number passed to
 * traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

/**
 * Shows R.string.optionLabel, resolved through StringResources_androidKt.stringResource on each render that is not skipped.
 */
final class OptionTextLambda implements Function2 {
    /**
     * The single shared instance that DeviceComposables wraps.
     */
    public static final OptionTextLambda INSTANCE = new OptionTextLambda();

    OptionTextLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 2 or 6 may skip together with composer.getSkipping(); 3 always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // A skip keeps the text from the last run and returns before any trace section opens.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1018140204, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1018140204.<anonymous> (DeviceActivity.kt:1598)");
        }
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.optionLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        // The generic arguments are cast and unboxed, so changed must be a non-null Number or the
        // call throws.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
