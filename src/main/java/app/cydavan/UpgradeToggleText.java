/*
 * Chooses the label of the pause and resume floating button from the view model's paused flag. A
 * paused model shows the resume string and any other state shows the pause string. Each branch
 * reads its resource inside its own replace group, so switching between labels replaces that slot
 * content cleanly.
 */
package app.cydavan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import compose.Material3;


final class UpgradeToggleText implements Function2 {
    final FirmwareUpgradeViewModel viewModel;

    UpgradeToggleText(FirmwareUpgradeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-663179837, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:92)");
        }
        // Holds the result of isPaused(), so true means the run is paused and the button offers to
        // resume.
        boolean running = viewModel.isPaused();
        String label;
        // The resume label is looked up inside a replace group whose key differs from the pause
        // branch's key.
        if (running) {
            composer.startReplaceGroup(-1660660278);
            label = StringResources_androidKt.stringResource(R.string.resume, composer, 0);
            composer.endReplaceGroup();
        } else {
            if (running) {
                composer.startReplaceGroup(-1660662160);
                composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
            }
            composer.startReplaceGroup(-1660657815);
            label = StringResources_androidKt.stringResource(R.string.pause, composer, 0);
            composer.endReplaceGroup();
        }
        // The chosen label is drawn with default text styling in the button's text slot.
        Material3.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
