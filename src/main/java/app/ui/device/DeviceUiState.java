/*
 * Holds one immutable snapshot of a device's data: name and MAC, connection state, the
 * characteristics and services read from it, firmware information and upgrade progress, the
 * predefined device choices and the current selection, and battery, weight and environmental
 * readings. Every field is final, so a changed state is a new instance, usually built through copy
 * or copy$default. equals and hashCode both cover all thirteen fields, so two snapshots with equal
 * content compare and hash equally. getFirmwareRevision derives a value by searching the
 * characteristics list rather than storing it.
 */
package app.ui.device;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import calrenia.Resource;

import ble.Uuids;

import api.ApiPredefinedDevice;

import data.DeviceData;
import app.ble.sensors.BatteryLevelReading;
import app.ble.sensors.ReadingList;
import app.ble.sensors.WeightReading;

import java.util.Iterator;
import java.util.List;

import com.juul.kable.State;

public final class DeviceUiState {
    /**
     * Its getter types it as DeviceData<BatteryLevelReading>; the weight and environmental fields
     * below are typed the same way with WeightReading and ReadingList.
     */
    private final DeviceData batteryData;
    /**
     * getFirmwareRevision treats the elements as DeviceCharacteristic and casts each one it
     * visits.
     */
    private final List characteristics;
    private final State connectionState;
    private final String deviceMac;
    private final String deviceName;
    private final DeviceData envSensingData;
    private final FirmwareUpgradeState firmwareUpgradeState;
    private final Resource information;
    private final Resource predefinedDevices;
    /**
     * May be null; the constructor does not check it, and hashCode counts it as 0 when null, as it
     * does for services and selectedPredefinedDevice.
     */
    private final Firmware selectedFirmware;
    private final ApiPredefinedDevice selectedPredefinedDevice;
    private final ServiceList services;
    private final DeviceData weightScaleData;

    /**
     * Ten of the thirteen arguments are checked for null and rejected with an exception naming the
     * parameter. serviceList, firmwareInfo and apiPredefinedDevice may be null; the last two are
     * stored as selectedFirmware and selectedPredefinedDevice.
     */
    public DeviceUiState(String deviceName, String deviceMac, State connectionState, List characteristics, ServiceList serviceList, Resource information, Firmware firmwareInfo, FirmwareUpgradeState firmwareUpgradeState, Resource predefinedDevices, ApiPredefinedDevice apiPredefinedDevice, DeviceData batteryData, DeviceData weightScaleData, DeviceData envSensingData) {
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceMac, "deviceMac");
        Intrinsics.checkNotNullParameter(connectionState, "connectionState");
        Intrinsics.checkNotNullParameter(characteristics, "characteristics");
        Intrinsics.checkNotNullParameter(information, "information");
        Intrinsics.checkNotNullParameter(firmwareUpgradeState, "firmwareUpgradeState");
        Intrinsics.checkNotNullParameter(predefinedDevices, "predefinedDevices");
        Intrinsics.checkNotNullParameter(batteryData, "batteryData");
        Intrinsics.checkNotNullParameter(weightScaleData, "weightScaleData");
        Intrinsics.checkNotNullParameter(envSensingData, "envSensingData");
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.connectionState = connectionState;
        this.characteristics = characteristics;
        this.services = serviceList;
        this.information = information;
        this.selectedFirmware = firmwareInfo;
        this.firmwareUpgradeState = firmwareUpgradeState;
        this.predefinedDevices = predefinedDevices;
        this.selectedPredefinedDevice = apiPredefinedDevice;
        this.batteryData = batteryData;
        this.weightScaleData = weightScaleData;
        this.envSensingData = envSensingData;
    }

    public final DeviceData<BatteryLevelReading> getBatteryData() {
        return this.batteryData;
    }

    public final List getCharacteristics() {
        return this.characteristics;
    }

    public final State getConnectionState() {
        return this.connectionState;
    }

    public final String getDeviceMac() {
        return this.deviceMac;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final DeviceData<ReadingList> getEnvSensingData() {
        return this.envSensingData;
    }

    public final FirmwareUpgradeState getFirmwareUpgradeState() {
        return this.firmwareUpgradeState;
    }

    public final Resource<api.FirmwareInfo> getInformation() {
        return this.information;
    }

    public final Resource<List<ApiPredefinedDevice>> getPredefinedDevices() {
        return this.predefinedDevices;
    }

    public final Firmware getSelectedFirmware() {
        return this.selectedFirmware;
    }

    public final ApiPredefinedDevice getSelectedPredefinedDevice() {
        return this.selectedPredefinedDevice;
    }

    public final ServiceList getServices() {
        return this.services;
    }

    public final DeviceData<WeightReading> getWeightScaleData() {
        return this.weightScaleData;
    }

    /**
     * Each set bit of mask replaces one argument with a default before delegating. Bit 16 gives
     * null services, bit 32 gives a new Resource(null, false, null) for information, bit 256 does
     * the same for predefinedDevices, and bit 512 gives a null selectedPredefinedDevice; no other
     * bit changes anything. For example, mask 48 yields null services and a fresh information
     * Resource and keeps every other argument.
     */
    public DeviceUiState(String deviceName, String deviceMac, State connectionState, List characteristics, ServiceList services, Resource information, Firmware selectedFirmware, FirmwareUpgradeState firmwareUpgradeState, Resource predefinedDevices, ApiPredefinedDevice selectedPredefinedDevice, DeviceData batteryData, DeviceData weightScaleData, DeviceData envSensingData, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(deviceName, deviceMac, connectionState, characteristics, (mask & 16) != 0 ? null : services, (mask & 32) != 0 ? new Resource(null, false, null) : information, selectedFirmware, firmwareUpgradeState, (mask & 256) != 0 ? new Resource(null, false, null) : predefinedDevices, (mask & 512) != 0 ? null : selectedPredefinedDevice, batteryData, weightScaleData, envSensingData);
    }

    /**
     * Each bit of mask, from 1 for deviceName up to 4096 for envSensingData in parameter order,
     * keeps the current field of uiState instead of the passed argument. For example, mask 8063 is
     * 8191 with bit 128 cleared, so it copies every field except firmwareUpgradeState, which comes
     * from the argument. The result goes through copy, so its null checks still apply.
     */
    public static DeviceUiState copy$default(DeviceUiState uiState, String deviceName, String deviceMac, State connectionState, List characteristics, ServiceList services, Resource information, Firmware selectedFirmware, FirmwareUpgradeState firmwareUpgradeState, Resource predefinedDevices, ApiPredefinedDevice selectedPredefinedDevice, DeviceData batteryData, DeviceData weightScaleData, DeviceData envSensingData, int mask, Object obj) {
        return uiState.copy((mask & 1) != 0 ? uiState.deviceName : deviceName, (mask & 2) != 0 ? uiState.deviceMac : deviceMac, (mask & 4) != 0 ? uiState.connectionState : connectionState, (mask & 8) != 0 ? uiState.characteristics : characteristics, (mask & 16) != 0 ? uiState.services : services, (mask & 32) != 0 ? uiState.information : information, (mask & 64) != 0 ? uiState.selectedFirmware : selectedFirmware, (mask & 128) != 0 ? uiState.firmwareUpgradeState : firmwareUpgradeState, (mask & 256) != 0 ? uiState.predefinedDevices : predefinedDevices, (mask & 512) != 0 ? uiState.selectedPredefinedDevice : selectedPredefinedDevice, (mask & 1024) != 0 ? uiState.batteryData : batteryData, (mask & 2048) != 0 ? uiState.weightScaleData : weightScaleData, (mask & 4096) != 0 ? uiState.envSensingData : envSensingData);
    }

    /**
     * Runs the same null checks as the main constructor and then builds a new instance; the
     * receiver is left unchanged.
     */
    public final DeviceUiState copy(String deviceName, String deviceMac, State connectionState, List characteristics, ServiceList services, Resource information, Firmware selectedFirmware, FirmwareUpgradeState firmwareUpgradeState, Resource predefinedDevices, ApiPredefinedDevice selectedPredefinedDevice, DeviceData batteryData, DeviceData weightScaleData, DeviceData envSensingData) {
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceMac, "deviceMac");
        Intrinsics.checkNotNullParameter(connectionState, "connectionState");
        Intrinsics.checkNotNullParameter(characteristics, "characteristics");
        Intrinsics.checkNotNullParameter(information, "information");
        Intrinsics.checkNotNullParameter(firmwareUpgradeState, "firmwareUpgradeState");
        Intrinsics.checkNotNullParameter(predefinedDevices, "predefinedDevices");
        Intrinsics.checkNotNullParameter(batteryData, "batteryData");
        Intrinsics.checkNotNullParameter(weightScaleData, "weightScaleData");
        Intrinsics.checkNotNullParameter(envSensingData, "envSensingData");
        return new DeviceUiState(deviceName, deviceMac, connectionState, characteristics, services, information, selectedFirmware, firmwareUpgradeState, predefinedDevices, selectedPredefinedDevice, batteryData, weightScaleData, envSensingData);
    }

    /**
     * Compares all thirteen fields with null-safe equality in constructor order and stops at the
     * first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceUiState)) {
            return false;
        }
        DeviceUiState uiState = (DeviceUiState) other;
        return Intrinsics.areEqual(this.deviceName, uiState.deviceName) && Intrinsics.areEqual(this.deviceMac, uiState.deviceMac) && Intrinsics.areEqual(this.connectionState, uiState.connectionState) && Intrinsics.areEqual(this.characteristics, uiState.characteristics) && Intrinsics.areEqual(this.services, uiState.services) && Intrinsics.areEqual(this.information, uiState.information) && Intrinsics.areEqual(this.selectedFirmware, uiState.selectedFirmware) && Intrinsics.areEqual(this.firmwareUpgradeState, uiState.firmwareUpgradeState) && Intrinsics.areEqual(this.predefinedDevices, uiState.predefinedDevices) && Intrinsics.areEqual(this.selectedPredefinedDevice, uiState.selectedPredefinedDevice) && Intrinsics.areEqual(this.batteryData, uiState.batteryData) && Intrinsics.areEqual(this.weightScaleData, uiState.weightScaleData) && Intrinsics.areEqual(this.envSensingData, uiState.envSensingData);
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step. The three
     * nullable fields contribute 0 when null, so states that are equal always hash equally.
     */
    public int hashCode() {
        int hashCode = (((((((this.deviceName.hashCode() * 31) + this.deviceMac.hashCode()) * 31) + this.connectionState.hashCode()) * 31) + this.characteristics.hashCode()) * 31) + (this.services == null ? 0 : this.services.hashCode());
        Firmware firmwareInfo = this.selectedFirmware;
        return (((((((((((((((hashCode * 31) + this.information.hashCode()) * 31) + (firmwareInfo == null ? 0 : firmwareInfo.hashCode())) * 31) + this.firmwareUpgradeState.hashCode()) * 31) + this.predefinedDevices.hashCode()) * 31) + (this.selectedPredefinedDevice != null ? this.selectedPredefinedDevice.hashCode() : 0)) * 31) + this.batteryData.hashCode()) * 31) + this.weightScaleData.hashCode()) * 31) + this.envSensingData.hashCode();
    }

    // Value of the firmware revision characteristic, or null when it is not among the characteristics.
    public final String getFirmwareRevision() {
        Object next;
        // Linear search for the first element whose UUID equals the firmware revision UUID. If
        // several elements match, the earliest one wins, and an empty list gives null.
        Iterator it = this.characteristics.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((DeviceCharacteristic) next).getUuid(), Uuids.INSTANCE.getFirmwareRevision())) {
                break;
            }
        }
        // next stays null only when the loop ran out without finding a match.
        DeviceCharacteristic deviceCharacteristic = (DeviceCharacteristic) next;
        if (deviceCharacteristic != null) {
            return deviceCharacteristic.getValue();
        }
        return null;
    }

    /**
     * Renders every field as name=value in constructor order, using each field's own toString and
     * the text null for an absent nullable field.
     */
    public String toString() {
        String deviceName = this.deviceName;
        String deviceMac = this.deviceMac;
        State connectionState = this.connectionState;
        List characteristics = this.characteristics;
        ServiceList services = this.services;
        Resource information = this.information;
        Firmware selectedFirmware = this.selectedFirmware;
        FirmwareUpgradeState firmwareUpgradeState = this.firmwareUpgradeState;
        Resource predefinedDevices = this.predefinedDevices;
        ApiPredefinedDevice selectedPredefinedDevice = this.selectedPredefinedDevice;
        DeviceData batteryData = this.batteryData;
        DeviceData weightScaleData = this.weightScaleData;
        DeviceData envSensingData = this.envSensingData;
        return "DeviceUiState(deviceName=" + deviceName + ", deviceMac=" + deviceMac + ", connectionState=" + connectionState + ", characteristics=" + characteristics + ", services=" + services + ", information=" + information + ", selectedFirmware=" + selectedFirmware + ", firmwareUpgradeState=" + firmwareUpgradeState + ", predefinedDevices=" + predefinedDevices + ", selectedPredefinedDevice=" + selectedPredefinedDevice + ", batteryData=" + batteryData + ", weightScaleData=" + weightScaleData + ", envSensingData=" + envSensingData + ")";
    }
}
