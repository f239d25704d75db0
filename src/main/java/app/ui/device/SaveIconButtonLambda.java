package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import M.k_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import n5.M_2;


/**
 * Button row with the k_2 icon, an 8 spacing step and R.string.saveLabel, in that call order.
 */
final class SaveIconButtonLambda implements q_2 {
    public static final SaveIconButtonLambda INSTANCE = new SaveIconButtonLambda();

    SaveIconButtonLambda() {
    }

    public final void render(D_2 rowScope, l_2 composer, int changed) {
        t_2.f(rowScope, "$this$Button");
        // changed 16 or 48 may skip when composer.E() holds; 17 always renders.
        if ((changed & 17) == 16 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-64792353, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-64792353.<anonymous> (DeviceActivity.kt:670)");
        }
        Material3.Icon(k_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(g_2.a(R.string.saveLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // changed must be a Number. The result is always M_2.a.
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
