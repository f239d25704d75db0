/*
 * Draws one icon from N.b_2.a(b_2.b_3.a) with no text and the same trailing arguments 48 and 12 as
 * the button icons. It is registered under key 750197341, and getLambda$750197341$app_debug
 * returns it.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import K.b_2;

import compose.Material3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TopIconLambda implements Function2 {
    public static final TopIconLambda INSTANCE = new TopIconLambda();

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // For changed = 2, the icon is skipped whenever the composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(750197341, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$750197341.<anonymous> (ScannerActivity.kt:133)");
        }
        Material3.Icon(N.b_2.a(b_2.b_3.a), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
