package app.ui.device;

import D5.p_2;

import L.e_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Builds its icon from K.a_2.a rather than the K.b_2.a.a() used by most other icons here.
 */
final class IconOnlyButtonLambda implements p_2 {
    public static final IconOnlyButtonLambda INSTANCE = new IconOnlyButtonLambda();

    IconOnlyButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-227457299, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-227457299.<anonymous> (DeviceActivity.kt:1594)");
        }
        Material3.Icon(e_2.a(K.a_2.a), null, null, 0L, composer, 48, 12);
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
