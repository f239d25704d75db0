/*
 * Fills the navigation-icon slot of the screen's top app bar. When invoked during composition it
 * emits an icon button that runs the stored onBack callback on click and shows the shared back
 * icon as its content.
 */
package app.cydavan;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;



final class BackButton implements Function2 {
    final Function0 onBack;

    BackButton(Function0 onBack) {
        this.onBack = onBack;
    }

    public final void invoke(Composer composer, int changed) {
        // When the low two bits of the changed flags equal 2 and the composer allows skipping,
        // nothing is emitted and the group's earlier output stays in place.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-622075272, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:79)");
        }
        // onBack is passed straight through as the click handler, so the button holds no state of
        // its own.
        IconButtonKt.IconButton(onBack, null, false, null, null, FirmwareComposableSingletons.INSTANCE.getBackIconContent(), composer, 196608, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Generic entry point called through the Function2 interface; it unboxes the flag int and
        // always returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
