package app.ui.device;

import D5.p_2;

import J0.g_2;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;

/**
 * Shows R.string.screenTitle, which g_2.a resolves on every render that is not skipped.
 */
final class TitleTextLambda implements p_2 {
    public static final TitleTextLambda INSTANCE = new TitleTextLambda();

    TitleTextLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // 6 & 3 is 2, so changed 6 may skip when composer.E() holds. Changed 7 gives 3 and always
        // renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(733109, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$733109.<anonymous> (DeviceActivity.kt:174)");
        }
        compose.Material3.Text(g_2.a(R.string.screenTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
