/*
 * Click handler for a device row. It passes the device's id to the details callback each time the
 * row is tapped.
 */
package app.cydavan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;



final class OpenDeviceDetails implements Function0 {
    final Function1 onViewDeviceDetails;
    final UiFirmwareCheck check;

    OpenDeviceDetails(Function1 onViewDeviceDetails, UiFirmwareCheck check) {
        this.onViewDeviceDetails = onViewDeviceDetails;
        this.check = check;
    }

    public final void onClick() {
        // The id is read at click time from the stored check, not copied when the handler is
        // built.
        onViewDeviceDetails.invoke(check.getId());
    }

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }
}
