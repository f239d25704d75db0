/*
 * Emits the trailing details icon button of one device row. The click handler is remembered per
 * callback and device check, so it is rebuilt only when either changes. Whether the button is
 * enabled comes from the view model's paused and finished flags, which are read at composition
 * time.
 */
package app.cydavan;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;



final class DeviceDetailsButton implements Function2 {
    final Function1 onViewDeviceDetails;
    final UiFirmwareCheck check;
    final FirmwareUpgradeViewModel viewModel;

    DeviceDetailsButton(Function1 onViewDeviceDetails, UiFirmwareCheck check, FirmwareUpgradeViewModel viewModel) {
        this.onViewDeviceDetails = onViewDeviceDetails;
        this.check = check;
        this.viewModel = viewModel;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips when the low flag bits equal 2 and the composer allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-80102025, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CydaVanActivity.kt:266)");
        }
        composer.startReplaceGroup(-1633490746);
        // changed() compares by equality, so a new but equal check object keeps the existing
        // handler. A different check or callback creates a new OpenDeviceDetailsFromButton.
        boolean invalid = composer.changed(onViewDeviceDetails) | composer.changed(check);
        Function1 onViewDetails = onViewDeviceDetails;
        UiFirmwareCheck item = check;
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new OpenDeviceDetailsFromButton(onViewDetails, item);
            composer.updateRememberedValue(remembered);
        }
        // Either the remembered handler or the one just created; the replace group around it gives
        // this remembered slot a stable position.
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();
        // The third argument is true while the checks are paused or after they finish. The row's own
        // click handler has no such condition.
        IconButtonKt.IconButton(onClick, null, viewModel.isPaused() || viewModel.isFinished(), null, null, FirmwareComposableSingletons.INSTANCE.getDetailsIconContent(), composer, 196608, 26);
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
