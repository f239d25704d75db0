package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import n5.M_2;


/**
 * The label is R.string.deviceTitle, the resource DeviceTitleTextLambda shows, so renaming that
 * string also changes this button.
 */
final class RefreshButtonLambda implements q_2 {
    public static final RefreshButtonLambda INSTANCE = new RefreshButtonLambda();

    RefreshButtonLambda() {
    }

    public final void render(D_2 rowScope, l_2 composer, int changed) {
        t_2.f(rowScope, "$this$Button");
        if ((changed & 17) == 16 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1729893948, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1729893948.<anonymous> (DeviceActivity.kt:623)");
        }
        // Icon, then 8 spacing, then text. Moving a call changes the order in which the children
        // are emitted.
        Material3.Icon(M.q_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(g_2.a(R.string.deviceTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // changed must be a Number and composer an l_2, or the casts throw ClassCastException. The
        // result is always M_2.a.
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
