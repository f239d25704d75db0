/*
 * Draws the device picture shown inside the row's AnimatedVisibility block. It loads the check's
 * image asynchronously into an 80 dp square, scaled to fit, with no content description.
 */
package app.cydavan;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;



import compose.ComposeValues;

import compose.Modifiers;



final class DeviceImage implements Function3 {
    final UiFirmwareCheck check;

    DeviceImage(UiFirmwareCheck check) {
        this.check = check;
    }

    public final void invoke(AnimatedVisibilityScope visibilityScope, Composer composer, int changed) {
        // Throws if the visibility scope is null, because the image is only emitted as the content
        // of AnimatedVisibility.
        Intrinsics.checkNotNullParameter(visibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1471328369, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CydaVanActivity.kt:258)");
        }
        // getImage() is passed as the model to load. The row makes this block visible only when
        // that value is non-null.
        compose.Coil.AsyncImage(check.getImage(), null, Modifiers.size(Modifier.Companion, ComposeValues.dp(80)), null, null, null, ContentScale.Companion.getFit(), 0.0F, null, 0, false,
                composer, 1573296, 0, 1976);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((AnimatedVisibilityScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
