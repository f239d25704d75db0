package app.cydavan;

import N2.s_2;

import P.K0_2;

import n5.M_2;

/**
 * Label of the start/stop button. Reads isRunning during composition, so it follows the flag
 * whenever it recomposes.
 */
final class UpgradeToggleText implements D5.p_2 {
    final FirmwareUpgradeViewModel viewModel;

    UpgradeToggleText(FirmwareUpgradeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void invoke(S.l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (S.o_2.H()) {
            S.o_2.P(-663179837, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:92)");
        }
        // Each label branch is grouped on its own, so the two strings keep separate slot state.
        boolean running = viewModel.isRunning();
        String label;
        if (running) {
            composer.R(-1660660278);
            label = J0.g_2.a(s_2.h0, composer, 0);
            composer.z();
        } else {
            if (running) {
                composer.R(-1660662160);
                composer.z();
                throw new n5.s_2();
            }
            composer.R(-1660657815);
            label = J0.g_2.a(s_2.g0, composer, 0);
            composer.z();
        }
        // The same text call serves both labels; only the string differs.
        K0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
