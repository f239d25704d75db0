/*
 * Click handler for a row's trailing details icon. When invoked, it passes the stored device's id
 * to the details callback, just as the row's own handler does.
 */
package app.cydavan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;



final class OpenDeviceDetailsFromButton implements Function0 {
    final Function1 onViewDeviceDetails;
    final UiFirmwareCheck check;

    OpenDeviceDetailsFromButton(Function1 onViewDeviceDetails, UiFirmwareCheck check) {
        this.onViewDeviceDetails = onViewDeviceDetails;
        this.check = check;
    }

    public final void onClick() {
        // Reads the id at click time and hands it to the callback; any result from the callback is
        // discarded.
        onViewDeviceDetails.invoke(check.getId());
    }

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }
}
