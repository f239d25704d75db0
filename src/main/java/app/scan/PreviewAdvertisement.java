/*
 * An advertisement with fixed values, where only the address and name vary. Connection state None,
 * rssi 60 and the services list are set once in the constructor. equals and hashCode both use only
 * the address and name, so they stay consistent with each other. Parceling writes nothing.
 */
package app.scan;

import android.os.Parcel;

import com.juul.kable.PlatformAdvertisement;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import o5.u_2;

/**
 * Minimal implementation of {@link PlatformAdvertisement} used for Compose previews.
 */
final class PreviewAdvertisement implements PlatformAdvertisement {
    /**
     * This field is never assigned, so getDevice returns null.
     */
    private Void device;
    private final String address;
    private final String name;
    private final PlatformAdvertisement.ConnectionState connectionState;
    private final String resolvedName;
    private final String resolvedAddress;
    private final int rssi;
    private final List services;

    public PreviewAdvertisement(String address, String name) {
        // The address must be non-null. The name may be null, and hashCode then counts it as 0.
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.name = name;
        connectionState = PlatformAdvertisement.ConnectionState.None;
        // These call getName and getAddress, so they must come after name and address are
        // assigned. If they were moved earlier, they would capture null.
        resolvedName = getName();
        resolvedAddress = getAddress();
        rssi = 60;
        services = u_2.k();
    }

    @Override
    public Void getDevice() {
        return device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getResolvedAddress() {
        return resolvedAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PreviewAdvertisement)) {
            return false;
        }
        PreviewAdvertisement other = (PreviewAdvertisement) o;
        if (!Intrinsics.areEqual(address, other.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // For example, address "A" (hash 65) with a null name gives 65 * 31 + 0 = 2015.
        int result = address.hashCode() * 31;
        String name = this.name;
        return result + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "PreviewAdvertisement(address=" + address + ", name=" + name + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the null check runs; no field is written to the parcel.
        Intrinsics.checkNotNullParameter(parcel, "dest");
    }

    @Override
    public String getAddress() {
        return address;
    }
}
