/*
 * Renders the fixed literal "Filter" as text. The button labels are looked up through
 * stringResource, but this one is not, so it does not change with the resources. The text is
 * registered in ComposableSingletons under key 471994468.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.Material3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FilterTextLambda implements Function2 {
    public static final FilterTextLambda INSTANCE = new FilterTextLambda();

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // For changed = 2, 2 & 3 = 2, so the text is skipped while the composer is skipping;
        // changed = 3 redraws it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(471994468, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$471994468.<anonymous> (ScannerActivity.kt:288)");
        }
        Material3.Text("Filter", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
