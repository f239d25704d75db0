package app.ui.device;

import D5.p_2;

import L.d_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Builds its icon from K.a_2.a, like IconOnlyButtonLambda. It has no description, hence 48.
 */
final class AddIconButtonLambda implements p_2 {
    public static final AddIconButtonLambda INSTANCE = new AddIconButtonLambda();

    AddIconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(1333072802, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1333072802.<anonymous> (DeviceActivity.kt:306)");
        }
        Material3.Icon(d_2.a(K.a_2.a), null, null, 0L, composer, 48, 12);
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
