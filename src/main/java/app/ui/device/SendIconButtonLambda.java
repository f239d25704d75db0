package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import M.i_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import n5.M_2;


/**
 * Button row with the i_2 icon, an 8 spacing step and R.string.sendLabel, kept in that call order.
 */
final class SendIconButtonLambda implements q_2 {
    public static final SendIconButtonLambda INSTANCE = new SendIconButtonLambda();

    SendIconButtonLambda() {
    }

    public final void render(D_2 rowScope, l_2 composer, int changed) {
        t_2.f(rowScope, "$this$Button");
        // Skipping needs both conditions: changed & 17 equal to 16 and composer.E() true. 48 & 17
        // is 16, so 48 qualifies.
        if ((changed & 17) == 16 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1827606322, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1827606322.<anonymous> (DeviceActivity.kt:652)");
        }
        Material3.Icon(i_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(g_2.a(R.string.sendLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // A scope that is not a D_2 makes the cast throw before render runs.
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
