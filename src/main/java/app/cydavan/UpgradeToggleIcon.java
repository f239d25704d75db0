package app.cydavan;

import P.N_2;

import n5.M_2;
import n5.s_2;

import s0.d_2;

/**
 * Icon of the start/stop button. Picks one of two icons from isRunning, matching the label, which
 * reads the same flag.
 */
final class UpgradeToggleIcon implements D5.p_2 {
    final FirmwareUpgradeViewModel viewModel;

    UpgradeToggleIcon(FirmwareUpgradeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void invoke(S.l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (S.o_2.H()) {
            S.o_2.P(1284550596, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:99)");
        }
        boolean running = viewModel.isRunning();
        d_2 icon;
        // The icon is built on every pass; nothing is remembered here.
        if (running) {
            icon = M.l_2.a(K.b_2.a.a());
        } else {
            if (running) {
                throw new s_2();
            }
            icon = M.j_2.a(K.b_2.a.a());
        }
        N_2.b(icon, null, null, 0L, composer, 48, 12);
        if (S.o_2.H()) {
            S.o_2.O();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        invoke((S.l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
