package app.cydavan;

public abstract class ActivityTags {
    /**
     * Holds the same value as ServiceTags.tag. It is public and not final, so any code can
     * reassign it.
     */
    public static String tag = "app.cydavan.FirmwareUpgradeViewModel";
}
