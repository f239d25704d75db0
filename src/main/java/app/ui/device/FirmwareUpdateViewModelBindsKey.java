/*
 * Holds the string app.ui.device.FirmwareUpdateViewModel in a public, non-final static field.
 */
package app.ui.device;

public abstract class FirmwareUpdateViewModelBindsKey {
    public static String tag = "app.ui.device.FirmwareUpdateViewModel";
}
