package togglestate;

/**
 * Declaration order sets the ordinals and the order of entries, so reorder with care.
 */
public enum ToggleState {
    On,
    Off,
    Indeterminate;

    private static final v5.a_2 entries = v5.b_2.a(values());
}
