package app.ui.device;

public abstract class FirmwareUpdateViewModelProvideKey {
    /**
     * Holds the same string as FirmwareUpdateViewModelBindsKey.tag but is a separate field; changing one leaves the
     * other.
     */
    public static String tag = "app.ui.device.FirmwareUpdateViewModel";
}
