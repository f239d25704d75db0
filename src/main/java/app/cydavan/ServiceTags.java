package app.cydavan;

public abstract class ServiceTags {
    /**
     * Holds the same value as ActivityTags.tag. It is public and not final, so it can be
     * reassigned from anywhere.
     */
    public static String tag = "app.cydavan.FirmwareUpgradeViewModel";
}
