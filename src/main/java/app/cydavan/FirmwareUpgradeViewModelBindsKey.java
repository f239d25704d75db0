package app.cydavan;

public abstract class FirmwareUpgradeViewModelBindsKey {
    /**
     * Holds the same value as FirmwareUpgradeViewModelProvideKey.tag. It is public and not final, so any code can
     * reassign it.
     */
    public static String tag = "app.cydavan.FirmwareUpgradeViewModel";
}
