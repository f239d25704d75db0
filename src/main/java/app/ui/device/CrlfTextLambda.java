package app.ui.device;

import D5.p_2;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Shows the literal CRLF, not a resource, so it stays the same in every locale.
 */
final class CrlfTextLambda implements p_2 {
    public static final CrlfTextLambda INSTANCE = new CrlfTextLambda();

    CrlfTextLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(1041200008, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1041200008.<anonymous> (DeviceActivity.kt:1574)");
        }
        compose.Material3.Text("CRLF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
