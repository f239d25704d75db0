package app.ui.device;

import C0.F_2;

import D5.p_2;
import D5.q_2;

import E0.g_2;

import E5.t_2;

import P.P_2;
import P.i0_2;

import compose.Updaters;
import androidx.compose.foundation.layout.y_2;
import S.l_2;
import S.o_2;

import compose.ComposeValues;

import compose.Modifiers;
import androidx.compose.foundation.layout.i_2;

import app.R;

import components.Spacers;

import f0.k_2;

import n5.M_2;

import p.e_2;

import x.d_2;

/**
 * Animated-visibility content with one layout node holding an i0_2.a call, a spacer and
 * R.string.menuProgressMessage. There is no changed-bit skip.
 */
final class AnimatedMenuColumnLambda implements q_2 {
    public static final AnimatedMenuColumnLambda INSTANCE = new AnimatedMenuColumnLambda();

    AnimatedMenuColumnLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, l_2 composer, int changed) {
        t_2.f(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (o_2.H()) {
            o_2.P(-808383499, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-808383499.<anonymous> (DeviceActivity.kt:933)");
        }
        f0.l_2 fillModifier = Modifiers.fillMaxWidth(f0.l_2.a_5, 0.0F, 1, null);
        // A single padding value sets both the node padding and the spacer height: 16 gives 16 for
        // each.
        float padding = 16;
        f0.l_2 paddedModifier = y_2.i(fillModifier, ComposeValues.dp(padding));
        f0.e_2.b_2 verticalAlignment = f0.e_2.a.g();
        F_2 measurePolicy = i_2.a(androidx.compose.foundation.layout.b_2.a.f(), verticalAlignment, composer, 48);
        int compositeKeyHash = S.h_2.a(composer, 0);
        S.y_2 localMap = composer.r();
        f0.l_2 materializedModifier = k_2.e(composer, paddedModifier);
        g_2.a_2 nodeCompanion = g_2.a_5;
        D5.a_2 nodeFactory = nodeCompanion.a();
        // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
        if (composer.P() == null) {
            S.h_2.c();
        }
        // composer.D() opens the node that composer.M() closes after the three children. Keep the
        // pair balanced, with the children between them.
        composer.D();
        if (composer.p()) {
            // nodeFactory is used only on the composer.p() branch. The other branch calls
            // composer.u() and creates nothing.
            composer.O(nodeFactory);
        } else {
            composer.u();
        }
        l_2 updater = Updaters.updater(composer);
        Updaters.set(updater, measurePolicy, nodeCompanion.c());
        Updaters.set(updater, localMap, nodeCompanion.e());
        p_2 setCompositeKeyHash = nodeCompanion.b();
        // Written when updater.p() holds or the stored hash differs. A stored 5 with a new 5 skips
        // the write.
        if (updater.p() || !t_2.b(updater.h(), compositeKeyHash)) {
            updater.C(compositeKeyHash);
            updater.s(compositeKeyHash, setCompositeKeyHash);
        }
        Updaters.set(updater, materializedModifier, nodeCompanion.d());
        d_2 rowScope = d_2.a;
        i0_2.a(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
        Spacers.height(ComposeValues.dp(padding), composer, 6);
        // 65534 is 131070 minus 65536 (bit 16), matching the style passed here instead of null.
        compose.Material3.Text(J0.g_2.a(R.string.menuProgressMessage, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, P_2.a.c(composer, P_2.b).a(), composer, 0, 0, 65534);
        composer.M();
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
