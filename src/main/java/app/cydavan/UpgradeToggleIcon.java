/*
 * Chooses the icon of the pause and resume floating button from the view model's paused flag. A
 * paused model shows a play arrow, and a model that is not paused shows a close icon. The flag is
 * read at composition time.
 */
package app.cydavan;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.Material3;



final class UpgradeToggleIcon implements Function2 {
    final FirmwareUpgradeViewModel viewModel;

    UpgradeToggleIcon(FirmwareUpgradeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1284550596, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:99)");
        }
        // Holds the result of isPaused(), so true here means the run is paused.
        boolean running = viewModel.isPaused();
        ImageVector icon;
        // Paused selects the play arrow; any other value falls to the close icon.
        if (running) {
            icon = PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE);
        } else {
            if (running) {
                throw new NoWhenBranchMatchedException();
            }
            icon = CloseKt.getClose(Icons.Filled.INSTANCE);
        }
        // The icon has no content description, so the button's text label carries the meaning.
        Material3.Icon(icon, null, null, 0L, composer, 48, 12);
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
