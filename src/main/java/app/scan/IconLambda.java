/*
 * Draws the Drawables.scannerHeader image with a modifier built from fillMaxWidth and a 32 dp
 * value through E_2.i, and with alignment from e_2.a.h(). ComposableSingletons returns it through
 * getSpill under key -1153605429.
 */
package app.scan;

import androidx.compose.ui.Modifier;

import compose.Modifiers;
import androidx.compose.foundation.layout.E_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import J0.h_2;

import f0.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r.A_2;

import res.Drawables;

import s0.d_2;

final class IconLambda implements Function2 {
    public static final IconLambda INSTANCE = new IconLambda();

    /**
     * The constructor takes no arguments. ComposableSingletons uses the shared INSTANCE rather
     * than creating new objects.
     */
    IconLambda() {
    }

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // When (changed & 3) == 2 and the composer is skipping, nothing is loaded or drawn.
        // Because the return comes before traceEventStart, no trace event is left open.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1153605429, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$-1153605429.<anonymous> (ScannerActivity.kt:122)");
        }
        d_2 image = h_2.b(d_2.k, Drawables.scannerHeader, composer, 6);
        e_2 alignment = e_2.a.h();
        A_2.b(image, null, E_2.i(Modifiers.fillMaxWidth(Modifier.Companion, 0.0f, 1, null), compose.ComposeValues.dp(32)), alignment, null, 0.0f, null, composer, 3504, 112);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
