/*
 * Offers a static isEnabled check whose answer is always true.
 */
package app.ui.device;

public abstract class FirmwareUpdateViewModelKeyModule {
    public static boolean isEnabled() {
        return true;
    }
}
