/*
 * Draws the auto-mirrored back arrow, labelled with the screen title, as a composable lambda that
 * takes only the composer and the changed flags.
 */
package app.cydavan;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;


import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import calrenia.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds no fields; FirmwareComposableSingletons wraps INSTANCE once under key 1821262997, the key
 * this class passes to traceEventStart.
 */
final class BackIconContent implements Function2 {
    public static final BackIconContent INSTANCE = new BackIconContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts throw if the arguments are not a Composer and a Number; the result is always
        // Unit.
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // This uses the same skip rule as DetailsIconContent: bits 0-1 equal to 2 plus a skipping
        // composer keep the previous output.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1821262997, changed, -1, "com.tellenor.calrenia.ui.content.batch.ComposableSingletons$CydaVanActivityKt.lambda$1821262997.<anonymous> (CydaVanActivity.kt:80)");
        }
        // The title resource serves as the icon's content description, so the arrow is announced
        // with the title text; the AutoMirrored variant flips in right-to-left layouts.
        Material3.Icon(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(Strings.title, composer, 0), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
