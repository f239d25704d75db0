package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import M.d_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import n5.M_2;


/**
 * Button row content: an icon, an 8 spacing step, then the iconButtonLabel string, emitted in that
 * order.
 */
final class TextButtonIconLambda implements q_2 {
    public static final TextButtonIconLambda INSTANCE = new TextButtonIconLambda();

    TextButtonIconLambda() {
    }

    public final void render(D_2 textButtonScope, l_2 composer, int changed) {
        t_2.f(textButtonScope, "$this$TextButton");
        // The body is skipped only when changed & 17 equals 16 and composer.E() holds. With
        // changed 16 or 48 it may skip; with 17 it always renders.
        if ((changed & 17) == 16 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(640045509, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$640045509.<anonymous> (DeviceActivity.kt:1319)");
        }
        // Icons without a description pass 48 here. Icons given a description string pass 0.
        Material3.Icon(d_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(g_2.a(R.string.iconButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
