package app.cydavan;

import P.K0_2;

import n5.M_2;

/**
 * Top-bar title slot. Shows the string already resolved by the screen.
 */
final class ScreenTitle implements D5.p_2 {
    final String title;

    ScreenTitle(String title) {
        this.title = title;
    }

    /**
     * 2 means no argument change with bit 0 clear; only then may the body be skipped.
     */
    public final void invoke(S.l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (S.o_2.H()) {
            S.o_2.P(41917046, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:76)");
        }
        K0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
