package app.ui.device;

import D5.q_2;

import E5.t_2;

import J0.g_2;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;


/**
 * Text button label from R.string.dismissLabel. ConfirmTextButtonLambda has the same shape with
 * confirmLabel.
 */
final class DismissTextButtonLambda implements q_2 {
    public static final DismissTextButtonLambda INSTANCE = new DismissTextButtonLambda();

    DismissTextButtonLambda() {
    }

    public final void render(D_2 rowScope, l_2 composer, int changed) {
        // t_2.f runs before the skip test, so the scope reaches it even when the body is skipped.
        t_2.f(rowScope, "$this$TextButton");
        // changed 16 may skip, while 17 always renders.
        if ((changed & 17) == 16 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-1262050133, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1262050133.<anonymous> (DeviceActivity.kt:1645)");
        }
        compose.Material3.Text(g_2.a(R.string.dismissLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
