package app.cydavan;

import D5.a_2;

import P.M_2;

/**
 * Details button at the end of a row.
 */
final class DeviceDetailsButton implements D5.p_2 {
    final D5.l_2 onViewDeviceDetails;
    final UiFirmwareCheck check;
    final FirmwareUpgradeViewModel viewModel;

    DeviceDetailsButton(D5.l_2 onViewDeviceDetails, UiFirmwareCheck check, FirmwareUpgradeViewModel viewModel) {
        this.onViewDeviceDetails = onViewDeviceDetails;
        this.check = check;
        this.viewModel = viewModel;
    }

    public final void invoke(S.l_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (S.o_2.H()) {
            S.o_2.P(-80102025, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CydaVanActivity.kt:266)");
        }
        composer.R(-1633490746);
        // The handler is rebuilt only when the callback or the check changes. An unchanged row
        // keeps the same handler instance.
        boolean invalid = composer.Q(onViewDeviceDetails) | composer.Q(check);
        D5.l_2 onViewDetails = onViewDeviceDetails;
        UiFirmwareCheck item = check;
        Object remembered = composer.h();
        if (invalid || remembered == S.l_2.a.a()) {
            remembered = new OpenDeviceDetailsFromButton(onViewDetails, item);
            composer.C(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.z();
        // The third argument is true while an upgrade runs or after it finishes. The row's own
        // click handler has no such condition.
        M_2.a(onClick, null, viewModel.isRunning() || viewModel.isFinished(), null, null, FirmwareComposableSingletons.INSTANCE.getIconContent(), composer, 196608, 26);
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
