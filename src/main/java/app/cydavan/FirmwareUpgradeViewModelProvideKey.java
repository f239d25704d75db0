package app.cydavan;

public abstract class FirmwareUpgradeViewModelProvideKey {
    /**
     * Holds the same value as FirmwareUpgradeViewModelBindsKey.tag. It is public and not final, so it can be
     * reassigned from anywhere.
     */
    public static String tag = "app.cydavan.FirmwareUpgradeViewModel";
}
