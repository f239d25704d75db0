/*
 * Previews ScannerContent.scannerScreen with an empty device list, Q_2.a over u_2.k(). All other
 * arguments match PreviewDevicesLambda. The device list is not remembered, so the eight replace
 * groups here all hold callbacks. The six Function0 actions, the one-argument callback and the
 * two-argument callback are each created on the first composition and reused afterwards. All
 * groups share key 1849434622, so their order must stay fixed.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import f7.A_2;
import f7.Q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import o5.u_2;

final class PreviewListLambda implements Function2 {
    public static final PreviewListLambda INSTANCE = new PreviewListLambda();

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // For changed = 2 the whole preview is skipped while the composer is skipping, before any
        // trace event or group is opened.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(426586518, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$426586518.<anonymous> (ScannerActivity.kt:549)");
        }
        // This sits outside any remember group, so a new wrapper is built on every composition.
        // Only the callbacks below are kept.
        A_2 devices = Q_2.a(u_2.k());

        // If a conditional group were inserted before this one, every later group would read
        // another group's stored value, because all of them share one key.
        composer.startReplaceGroup(1849434622);
        Object value$iv = composer.rememberedValue();
        if (value$iv == Composer.Companion.getEmpty()) {
            // The no-op callbacks are remembered once and reused, so ScannerScreen gets identical
            // instances on recomposition.
            value$iv = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv);
        }
        Function0 action = (Function0) value$iv;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv2 = composer.rememberedValue();
        if (value$iv2 == Composer.Companion.getEmpty()) {
            value$iv2 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv2);
        }
        Function0 action2 = (Function0) value$iv2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv3 = composer.rememberedValue();
        if (value$iv3 == Composer.Companion.getEmpty()) {
            value$iv3 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv3);
        }
        Function0 action3 = (Function0) value$iv3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv4 = composer.rememberedValue();
        if (value$iv4 == Composer.Companion.getEmpty()) {
            value$iv4 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv4);
        }
        Function0 action4 = (Function0) value$iv4;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv5 = composer.rememberedValue();
        if (value$iv5 == Composer.Companion.getEmpty()) {
            value$iv5 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv5);
        }
        Function0 action5 = (Function0) value$iv5;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv6 = composer.rememberedValue();
        if (value$iv6 == Composer.Companion.getEmpty()) {
            value$iv6 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv6);
        }
        Function0 action6 = (Function0) value$iv6;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv7 = composer.rememberedValue();
        if (value$iv7 == Composer.Companion.getEmpty()) {
            // Requires a non-null argument and returns Unit without doing anything else.
            value$iv7 = (Function1) device -> {
                Intrinsics.checkNotNullParameter(device, "it");
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(value$iv7);
        }
        Function1 firmwareCallback = (Function1) value$iv7;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv8 = composer.rememberedValue();
        if (value$iv8 == Composer.Companion.getEmpty()) {
            // Only the first argument is null-checked; the second is ignored.
            value$iv8 = (Function2) (list, selecting) -> {
                Intrinsics.checkNotNullParameter(list, "<unused var>");
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(value$iv8);
        }
        Function2 tagLineEndingCallback = (Function2) value$iv8;
        composer.endReplaceGroup();

        // Same arguments as the device preview except for the device list. The six actions must
        // stay in the order ScannerScreen expects.
        ScannerContent.scannerScreen(devices, false, action, action2, action3, action4, action5, action6, firmwareCallback, tagLineEndingCallback, composer, 920350128);
        // The end event is written only under the same tracing check as the start event.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
