package app.cydavan;

import D5.a_2;

import n5.M_2;

/**
 * Row click handler. Passes the captured check's id, not the check itself, to the details
 * callback.
 */
final class OpenDeviceDetails implements a_2 {
    final D5.l_2 onViewDeviceDetails;
    final UiFirmwareCheck check;

    OpenDeviceDetails(D5.l_2 onViewDeviceDetails, UiFirmwareCheck check) {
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
