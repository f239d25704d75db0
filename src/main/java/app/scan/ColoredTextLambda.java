/*
 * Draws a single icon and no text. The fourth argument is 0L in the other icon lambdas; here it is
 * read from P_2.a.a(composer, P_2.b).F() on each composition. The icon is registered in
 * ComposableSingletons under key 1427667209.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import L.b_2;

import compose.Material3;
import P.P_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ColoredTextLambda implements Function2 {
    public static final ColoredTextLambda INSTANCE = new ColoredTextLambda();

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // There is no receiver, so only the low bits are masked: for changed = 2 the body is
        // skipped when the composer allows it, and for changed = 3 it runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1427667209, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$1427667209.<anonymous> (ScannerActivity.kt:348)");
        }
        Material3.Icon(b_2.a(K.a_2.a), null, null, P_2.a.a(composer, P_2.b).F(), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
