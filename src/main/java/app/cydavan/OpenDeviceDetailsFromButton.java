package app.cydavan;

import D5.a_2;

import n5.M_2;

/**
 * Click handler for the trailing details button. Opens details for the captured check's id, the
 * same action as a row click.
 */
final class OpenDeviceDetailsFromButton implements a_2 {
    final D5.l_2 onViewDeviceDetails;
    final UiFirmwareCheck check;

    OpenDeviceDetailsFromButton(D5.l_2 onViewDeviceDetails, UiFirmwareCheck check) {
        this.onViewDeviceDetails = onViewDeviceDetails;
        this.check = check;
    }

    public final void onClick() {
        onViewDeviceDetails.l(check.getId());
    }

    @Override
    public Object b() {
        onClick();
        return M_2.a;
    }
}
