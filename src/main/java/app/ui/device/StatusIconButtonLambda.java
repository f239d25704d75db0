package app.ui.device;

import D5.p_2;

import M.n_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Icon from n_2 with no description, hence 48. The key must match the statusIconButton
 * registration.
 */
final class StatusIconButtonLambda implements p_2 {
    public static final StatusIconButtonLambda INSTANCE = new StatusIconButtonLambda();

    StatusIconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(401737958, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$401737958.<anonymous> (DeviceActivity.kt:888)");
        }
        Material3.Icon(n_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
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
