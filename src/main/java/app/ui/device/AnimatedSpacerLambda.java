/*
 * Makes a single call, i0_2.c with a full-width modifier from Modifiers.fillMaxWidth, inside the
 * e_2 scope. There is no skip test, so each invocation reaches i0_2.c. DeviceComposables registers
 * INSTANCE under 883096011, matching its traceEventStart number.
 */
package app.ui.device;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import P.i0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.Modifiers;

import kotlin.Unit;

import p.e_2;

final class AnimatedSpacerLambda implements Function3 {
    public static final AnimatedSpacerLambda INSTANCE = new AnimatedSpacerLambda();

    AnimatedSpacerLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, Composer composer, int changed) {
        // A null scope throws NullPointerException before anything is traced or composed.
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(883096011, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$883096011.<anonymous> (DeviceActivity.kt:1734)");
        }
        i0_2.c(Modifiers.fillMaxWidth(Modifier.Companion, 0.0F, 1, null), 0L, 0L, 0, 0.0F, composer, 6, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // Unboxes changed from a Number, so a null changed throws NullPointerException.
        render((e_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
