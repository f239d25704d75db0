package app.ui.device;

import D5.p_2;

import J0.g_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;

/**
 * Shares its icon and navigationIconDescription with the connect and disconnect icons; only the
 * registration key differs.
 */
final class BluetoothIconButtonLambda implements p_2 {
    public static final BluetoothIconButtonLambda INSTANCE = new BluetoothIconButtonLambda();

    BluetoothIconButtonLambda() {
    }

    /**
     * The skip needs changed & 3 to equal 2, for example 2 or 6, together with composer.E().
     */
    public final void render(l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1965108746, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1965108746.<anonymous> (DeviceActivity.kt:178)");
        }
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
