package app.ui.device;

import D5.p_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Same M.o_2 icon as TextButtonMenuLambda. With no description, the call passes 48.
 */
final class MenuIconButtonLambda implements p_2 {
    public static final MenuIconButtonLambda INSTANCE = new MenuIconButtonLambda();

    MenuIconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 6 gives 2 and may skip.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-432143719, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-432143719.<anonymous> (DeviceActivity.kt:324)");
        }
        Material3.Icon(M.o_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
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
