package app.cydavan;

import D5.a_2;

import P.M_2;

/**
 * Navigation icon slot. A click calls the onBack held by this instance directly, with no
 * remembered wrapper.
 */
final class BackButton implements D5.p_2 {
    final a_2 onBack;

    BackButton(a_2 onBack) {
        this.onBack = onBack;
    }

    public final void invoke(S.l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (S.o_2.H()) {
            S.o_2.P(-622075272, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous> (CydaVanActivity.kt:79)");
        }
        // 196608 accompanies the shared back icon content passed as the sixth argument.
        M_2.a(onBack, null, false, null, null, FirmwareComposableSingletons.INSTANCE.getBackIconContent(), composer, 196608, 30);
        if (S.o_2.H()) {
            S.o_2.O();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        invoke((S.l_2) composer, ((Number) changed).intValue());
        return n5.M_2.a;
    }
}
