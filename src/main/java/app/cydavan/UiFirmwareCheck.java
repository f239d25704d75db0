/*
 * Immutable UI row for one device's firmware check: a required address, an optional name and icon
 * URL, and the current FirmwareCheckState. equals, hashCode, toString and copy all cover all four
 * fields, so rows that differ only in state compare unequal. Null checks guard the address and the
 * state; the name and the icon URL may be null.
 */
package app.cydavan;

import kotlin.jvm.internal.Intrinsics;

public final class UiFirmwareCheck {
    private final String deviceAddress;
    private final String deviceName;
    private final String iconUrl;
    private final FirmwareCheckState state;

    public UiFirmwareCheck(String deviceAddress, String deviceName, String iconUrl, FirmwareCheckState state) {
        Intrinsics.checkNotNullParameter(deviceAddress, "deviceAddress");
        Intrinsics.checkNotNullParameter(state, "state");
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.iconUrl = iconUrl;
        this.state = state;
    }

    /**
     * Each set mask bit takes that field from the source row instead of the argument: 1 for the
     * address, 2 for the name, 4 for the icon URL, 8 for the state; mask 7 keeps the first three
     * and uses only the passed state. The marker is ignored.
     */
    public static UiFirmwareCheck copy$default(UiFirmwareCheck uiFirmwareCheck, String deviceAddress, String deviceName, String iconUrl, FirmwareCheckState state, int mask, Object marker) {
        if ((mask & 1) != 0) {
            deviceAddress = uiFirmwareCheck.deviceAddress;
        }
        if ((mask & 2) != 0) {
            deviceName = uiFirmwareCheck.deviceName;
        }
        if ((mask & 4) != 0) {
            iconUrl = uiFirmwareCheck.iconUrl;
        }
        if ((mask & 8) != 0) {
            state = uiFirmwareCheck.state;
        }
        return uiFirmwareCheck.copy(deviceAddress, deviceName, iconUrl, state);
    }

    /**
     * The device address is returned as the row's id.
     */
    public final String getId() {
        return this.deviceAddress;
    }

    public final String getName() {
        return this.deviceName;
    }

    /**
     * Returns the icon URL, which may be null.
     */
    public final String getImage() {
        return this.iconUrl;
    }

    public final FirmwareCheckState getState() {
        return this.state;
    }

    public final UiFirmwareCheck copy(String deviceAddress, String deviceName, String iconUrl, FirmwareCheckState state) {
        Intrinsics.checkNotNullParameter(deviceAddress, "deviceAddress");
        Intrinsics.checkNotNullParameter(state, "state");
        // Goes through the constructor, so a null address or state is rejected again here.
        return new UiFirmwareCheck(deviceAddress, deviceName, iconUrl, state);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiFirmwareCheck)) {
            return false;
        }
        UiFirmwareCheck uiFirmwareCheck = (UiFirmwareCheck) other;
        if (!Intrinsics.areEqual(this.deviceAddress, uiFirmwareCheck.deviceAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, uiFirmwareCheck.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, uiFirmwareCheck.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, uiFirmwareCheck.state)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int addressHash = this.deviceAddress.hashCode();
        String name = this.deviceName;
        // A null name or URL adds 0; with both null the result is the address hash times 31 cubed
        // plus the state hash.
        int result = (addressHash * 31) + (name == null ? 0 : name.hashCode());
        String url = this.iconUrl;
        return (((result * 31) + (url != null ? url.hashCode() : 0)) * 31) + this.state.hashCode();
    }

    public String toString() {
        return "UiFirmwareCheck(deviceAddress=" + this.deviceAddress + ", deviceName=" + this.deviceName + ", iconUrl=" + this.iconUrl + ", state=" + this.state + ')';
    }
}
