package app.ui.device;

import D5.q_2;

import E5.t_2;

import P.i0_2;

import S.l_2;
import S.o_2;

import compose.Modifiers;

import n5.M_2;

import p.e_2;

/**
 * Content for an animated-visibility block, with no changed-bit skip. The body runs on every
 * invocation, whatever changed holds.
 */
final class AnimatedSpacerLambda implements q_2 {
    public static final AnimatedSpacerLambda INSTANCE = new AnimatedSpacerLambda();

    AnimatedSpacerLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, l_2 composer, int changed) {
        t_2.f(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (o_2.H()) {
            o_2.P(883096011, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$883096011.<anonymous> (DeviceActivity.kt:1734)");
        }
        // Only the fill modifier is passed. 30 is 2+4+8+16, bits 1 to 4, matching the four
        // zero-valued arguments left to their defaults.
        i0_2.c(Modifiers.fillMaxWidth(f0.l_2.a_5, 0.0F, 1, null), 0L, 0L, 0, 0.0F, composer, 6, 30);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((e_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
