/*
 * Fills a button with an icon from M.q_2.a, a 5 dp horizontal spacer and the text of
 * Strings.buttonLabel, drawn in that order. The shared INSTANCE is registered in
 * ComposableSingletons under key 1802811687, the same key this class passes to traceEventStart,
 * and getCode returns it.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.res.StringResources_androidKt;

import K.b_2;

import compose.Material3;
import compose.ComposeValues;


import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import res.Strings;

import ui.Spacers;

final class ButtonLambda implements Function3 {
    public static final ButtonLambda INSTANCE = new ButtonLambda();

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        content((x.D_2) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    public final void content(x.D_2 Button, Composer composer, int changed) {
        // The receiver must be non-null, and the check throws before any skipping or drawing
        // happens.
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        // With changed = 16, 16 & 17 leaves 16, so the body is bypassed when the composer also
        // reports skipping. With changed = 17, bit 1 survives and everything is drawn again.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1802811687, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$1802811687.<anonymous> (ScannerActivity.kt:393)");
        }
        Material3.Icon(M.q_2.a(b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.horizontalSpacer(ComposeValues.dp(5), composer, 6);
        Material3.Text(StringResources_androidKt.stringResource(Strings.buttonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        // Tracing is checked again here, so the end event is written only when a start event was.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
