package app.ui.device;

import D5.p_2;

import J0.g_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;

/**
 * Identical body to ConnectIconButtonLambda apart from the key. Editing navigationIconDescription
 * changes all three icons that use it.
 */
final class DisconnectIconButtonLambda implements p_2 {
    public static final DisconnectIconButtonLambda INSTANCE = new DisconnectIconButtonLambda();

    DisconnectIconButtonLambda() {
    }

    /**
     * changed 2 or 6 may skip; 3 always renders.
     */
    public final void render(l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1211787445, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1211787445.<anonymous> (DeviceActivity.kt:411)");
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
