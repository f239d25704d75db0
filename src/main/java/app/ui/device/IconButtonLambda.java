package app.ui.device;

import D5.p_2;

import M.f_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Icon from f_2 with no description, which is why the call passes 48.
 */
final class IconButtonLambda implements p_2 {
    public static final IconButtonLambda INSTANCE = new IconButtonLambda();

    IconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(161400802, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$161400802.<anonymous> (DeviceActivity.kt:188)");
        }
        Material3.Icon(f_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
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
