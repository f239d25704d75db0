package app.ui.device;

import D5.q_2;

import E5.t_2;

import M.g_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import n5.M_2;


/**
 * Icon, 8 spacing and R.string.scanLabel, in that order. ScanTextLambda shows the same resource.
 */
final class BleIconTextButtonLambda implements q_2 {
    public static final BleIconTextButtonLambda INSTANCE = new BleIconTextButtonLambda();

    BleIconTextButtonLambda() {
    }

    public final void render(D_2 rowScope, l_2 composer, int changed) {
        t_2.f(rowScope, "$this$Button");
        // This is the usual skip test negated. The body renders unless changed & 17 is 16 and
        // composer.E() holds. In that case only composer.e() runs, in the else branch.
        if ((changed & 17) != 16 || !composer.E()) {
            if (o_2.H()) {
                o_2.P(-1012181061, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1012181061.<anonymous> (DeviceActivity.kt:640)");
            }
            Material3.Icon(g_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
            Spacers.width(ComposeValues.dp(8), composer, 6);
            compose.Material3.Text(J0.g_2.a(R.string.scanLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.e();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((D_2) scope, (l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
