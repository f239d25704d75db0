/*
 * Shows the screen title in the top app bar's title slot as plain text with default styling. The
 * string is fixed when this object is built, so a new instance is needed for a different title.
 */
package app.cydavan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.Material3;


final class ScreenTitle implements Function2 {
    final String title;

    ScreenTitle(String title) {
        this.title = title;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips when the low flag bits equal 2 and the composer allows skipping, keeping the
        // previously drawn title.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(41917046, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:76)");
        }
        // Only the text and composer are given; every other text parameter is left at its default.
        Material3.Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
