package app.ui.device;

import D5.p_2;

import J0.g_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;

/**
 * Same icon source and navigationIconDescription as DisconnectIconButtonLambda and
 * BluetoothIconButtonLambda; only the key differs.
 */
final class ConnectIconButtonLambda implements p_2 {
    public static final ConnectIconButtonLambda INSTANCE = new ConnectIconButtonLambda();

    ConnectIconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1120984953, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1120984953.<anonymous> (DeviceActivity.kt:360)");
        }
        // Because a description string is given, this call passes 0 where icons without a
        // description pass 48.
        Material3.Icon(L.a_2.a(K.a_2.a), g_2.a(R.string.navigationIconDescription, composer, 0), null, 0L, composer, 0, 12);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        render((l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
