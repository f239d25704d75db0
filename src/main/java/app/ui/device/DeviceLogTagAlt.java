package app.ui.device;

public abstract class DeviceLogTagAlt {
    /**
     * Holds the same string as DeviceLogTag.tag but is a separate field; changing one leaves the
     * other.
     */
    public static String tag = "app.ui.device.FirmwareUpdateViewModel";
}
