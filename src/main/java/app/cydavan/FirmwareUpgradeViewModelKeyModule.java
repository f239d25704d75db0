/*
 * Feature switch whose isEnabled always returns true.
 */
package app.cydavan;

public abstract class FirmwareUpgradeViewModelKeyModule {
    public static boolean isEnabled() {
        return true;
    }
}
