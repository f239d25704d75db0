/*
 * Previews ScannerContent.scannerScreen with two sample PreviewAdvertisement entries, false and
 * no-op callbacks. The sample list and each callback are kept in the composition through
 * rememberedValue and updateRememberedValue. Each is created on the first composition and handed
 * back unchanged afterwards. Every remember block is its own replace group, and all of them share
 * key 1849434622, so the composer matches them only by position. The number and order of these
 * blocks must therefore stay the same from one composition to the next.
 */
package app.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import f7.A_2;
import f7.Q_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import o5.u_2;

final class PreviewDevicesLambda implements Function2 {
    public static final PreviewDevicesLambda INSTANCE = new PreviewDevicesLambda();

    @Override
    public Object invoke(Object o, Object o2) {
        content((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // For changed = 2 the preview is skipped while the composer is skipping. The return comes
        // before traceEventStart, so no trace event is left open.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1623241083, changed, -1, "com.tellenor.calrenia.ui.content.scanner.ComposableSingletons$ScannerActivityKt.lambda$1623241083.<anonymous> (ScannerActivity.kt:519)");
        }

        // On the first composition, rememberedValue returns the Empty marker, so the list is built
        // and stored. Later compositions get the same List back. Each startReplaceGroup must reach
        // its endReplaceGroup before the next group opens.
        composer.startReplaceGroup(1849434622);
        Object value$iv = composer.rememberedValue();
        if (value$iv == Composer.Companion.getEmpty()) {
            // The two entries differ in both address and name, so equals treats them as distinct.
            value$iv = u_2.n(new PreviewAdvertisement[]{new PreviewAdvertisement("85:8f:99:82:3c:bb", "Preview device 1"), new PreviewAdvertisement("9b:05:8b:b1:a3:d7", "Preview device 2")});
            composer.updateRememberedValue(value$iv);
        }
        List sampleDevices = (List) value$iv;
        composer.endReplaceGroup();

        // Q_2.a is applied to the remembered list on every composition; only the list itself is
        // stored.
        A_2 devices$iv = Q_2.a(sampleDevices);
        composer.startReplaceGroup(1849434622);
        Object value$iv2 = composer.rememberedValue();
        if (value$iv2 == Composer.Companion.getEmpty()) {
            // The no-op callbacks are remembered, so ScannerScreen receives the same instances on
            // every recomposition.
            value$iv2 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv2);
        }
        Function0 action = (Function0) value$iv2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv3 = composer.rememberedValue();
        if (value$iv3 == Composer.Companion.getEmpty()) {
            value$iv3 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv3);
        }
        Function0 action2 = (Function0) value$iv3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv4 = composer.rememberedValue();
        if (value$iv4 == Composer.Companion.getEmpty()) {
            value$iv4 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv4);
        }
        Function0 action3 = (Function0) value$iv4;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv5 = composer.rememberedValue();
        if (value$iv5 == Composer.Companion.getEmpty()) {
            value$iv5 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv5);
        }
        Function0 action4 = (Function0) value$iv5;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv6 = composer.rememberedValue();
        if (value$iv6 == Composer.Companion.getEmpty()) {
            value$iv6 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv6);
        }
        Function0 action5 = (Function0) value$iv6;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv9 = composer.rememberedValue();
        if (value$iv9 == Composer.Companion.getEmpty()) {
            value$iv9 = (Function0) () -> Unit.INSTANCE;
            composer.updateRememberedValue(value$iv9);
        }
        // action6 comes from value$iv9, but it is still the sixth callback group in position. The
        // composer pairs stored values by position, not by variable name.
        Function0 action6 = (Function0) value$iv9;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv7 = composer.rememberedValue();
        if (value$iv7 == Composer.Companion.getEmpty()) {
            // Requires a non-null argument and otherwise does nothing.
            value$iv7 = (Function1) none -> { Intrinsics.checkNotNullParameter(none, "it"); return Unit.INSTANCE; };
            composer.updateRememberedValue(value$iv7);
        }
        Function1 firmwareCallback = (Function1) value$iv7;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object value$iv8 = composer.rememberedValue();
        if (value$iv8 == Composer.Companion.getEmpty()) {
            // Null-checks only its first argument and ignores the second.
            value$iv8 = (Function2) (none, selected) -> { Intrinsics.checkNotNullParameter(none, "<unused var>"); return Unit.INSTANCE; };
            composer.updateRememberedValue(value$iv8);
        }
        Function2 tagLineEndingCallback = (Function2) value$iv8;
        composer.endReplaceGroup();

        // The six Function0 actions go in the order ScannerScreen expects. Reordering these locals
        // changes which slot each one fills.
        ScannerContent.scannerScreen(devices$iv, false, action, action2, action3, action4, action5, action6, firmwareCallback, tagLineEndingCallback, composer, 920350128);
        // Tracing is checked again, so the end event is written only when the start event was.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
