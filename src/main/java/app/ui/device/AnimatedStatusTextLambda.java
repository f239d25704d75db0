package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import O0.Q_2;

import P.P_2;

import S.l_2;
import S.o_2;

import compose.ComposeValues;
import androidx.compose.foundation.layout.y_2;


import app.R;

import n5.M_2;

import p.e_2;

/**
 * Animated-visibility text with no skip test. The string and style are read again on every run.
 */
final class AnimatedStatusTextLambda implements q_2 {
    public static final AnimatedStatusTextLambda INSTANCE = new AnimatedStatusTextLambda();

    AnimatedStatusTextLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, l_2 composer, int changed) {
        t_2.f(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (o_2.H()) {
            o_2.P(1620791582, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1620791582.<anonymous> (DeviceActivity.kt:1133)");
        }
        String text = g_2.a(R.string.statusMessage, composer, 0);
        Q_2 textStyle = P_2.a.c(composer, P_2.b).n();
        // 65532 is 131070 with bit 1 (2) and bit 16 (65536) cleared, the two slots where a
        // modifier and a style are supplied. The modifier call also passes 48.
        compose.Material3.Text(text, y_2.i(f0.l_2.a_5, ComposeValues.dp(16)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65532);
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
