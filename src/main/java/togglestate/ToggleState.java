/*
 * Three states for a toggle; the Kotlin entries list is built from values().
 */
package togglestate;

public enum ToggleState {
    On,
    Off,
    Indeterminate;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
