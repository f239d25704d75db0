/*
 * Draws the auto-mirrored right-pointing chevron as an unlabelled composable lambda, registered
 * once in FirmwareComposableSingletons under key -1808430252.
 */
package app.cydavan;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRightKt;



import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DetailsIconContent implements Function2 {
    public static final DetailsIconContent INSTANCE = new DetailsIconContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts throw if the arguments are not a Composer and a Number; the result is always
        // Unit.
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping. A value of 0, 1 or 3 always runs it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1808430252, changed, -1, "com.tellenor.calrenia.ui.content.batch.ComposableSingletons$CydaVanActivityKt.lambda$-1808430252.<anonymous> (CydaVanActivity.kt:270)");
        }
        // The content description is null, so the icon has no accessibility label of its own;
        // unlike the back icon, no string resource is read here.
        Material3.Icon(KeyboardArrowRightKt.getKeyboardArrowRight(Icons.AutoMirrored.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
