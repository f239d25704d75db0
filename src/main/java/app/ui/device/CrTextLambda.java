package app.ui.device;

import D5.p_2;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Shows the literal CR, not a string resource, so the label is identical in every locale.
 */
final class CrTextLambda implements p_2 {
    public static final CrTextLambda INSTANCE = new CrTextLambda();

    CrTextLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // The low two bits of changed decide the skip: 2 or 6 may skip, while 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(722831559, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$722831559.<anonymous> (DeviceActivity.kt:1569)");
        }
        compose.Material3.Text("CR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
