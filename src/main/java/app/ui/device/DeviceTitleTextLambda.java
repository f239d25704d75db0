package app.ui.device;

import D5.p_2;

import J0.g_2;

import S.l_2;
import S.o_2;

import app.R;

import n5.M_2;

/**
 * Shows R.string.deviceTitle. RefreshButtonLambda uses the same resource, so editing that string
 * changes both.
 */
final class DeviceTitleTextLambda implements p_2 {
    public static final DeviceTitleTextLambda INSTANCE = new DeviceTitleTextLambda();

    DeviceTitleTextLambda() {
    }

    public final void render(l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        // o_2.P and o_2.O sit under the same o_2.H() test. Keep them paired so every trace section
        // that opens is closed.
        if (o_2.H()) {
            o_2.P(826885672, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$826885672.<anonymous> (DeviceActivity.kt:356)");
        }
        compose.Material3.Text(g_2.a(R.string.deviceTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
