package app.ui.device

import api.ApiError
import api.ApiFirmware
import api.ApiFsManager
import api.ApiPredefinedDevice
import api.ApiUartCommand
import app.ble.sensors.BatteryLevelReading
import app.ble.sensors.ReadingList
import app.ble.sensors.WeightReading
import app.uart.LineEnding
import calrenia.Resource
import com.juul.kable.DiscoveredService
import com.juul.kable.State
import data.DeviceData
import gatt.Uuids.assigned
import kotlin.uuid.Uuid

/** The firmware that the user chose: a picked file or one from the device's list. */
sealed class Firmware {
    data class Picked(val file: androidx.documentfile.provider.DocumentFile) : Firmware()
    data class Remote(val firmware: ApiFirmware) : Firmware()
}

/** Which upgrade services the device offers, and the services themselves. */
class ServiceList(
    val supportsMcuMgr: Boolean,
    val supportsDfu: Boolean,
    val isArchive: Boolean,
    services: List<DiscoveredService> = emptyList(),
) : List<DiscoveredService> by services

/** Kotlin's copy of [DeviceUiState] with named arguments: a field that is not given keeps its value. */
@Suppress("UNCHECKED_CAST")
fun DeviceUiState.copy(
    connectionState: State = this.connectionState,
    characteristics: List<DeviceCharacteristic> = this.characteristics as List<DeviceCharacteristic>,
    services: ServiceList? = this.services,
    information: Resource<api.FirmwareInfo> = this.information as Resource<api.FirmwareInfo>,
    selectedFirmware: Firmware? = this.selectedFirmware,
    firmwareUpgradeState: FirmwareUpgradeState = this.firmwareUpgradeState,
    predefinedDevices: Resource<List<ApiPredefinedDevice>> = this.predefinedDevices as Resource<List<ApiPredefinedDevice>>,
    selectedPredefinedDevice: ApiPredefinedDevice? = this.selectedPredefinedDevice,
    batteryData: DeviceData<BatteryLevelReading> = this.batteryData as DeviceData<BatteryLevelReading>,
    weightScaleData: DeviceData<WeightReading> = this.weightScaleData as DeviceData<WeightReading>,
    envSensingData: DeviceData<ReadingList> = this.envSensingData as DeviceData<ReadingList>,
): DeviceUiState = copy(
    deviceName, deviceMac, connectionState, characteristics, services, information, selectedFirmware,
    firmwareUpgradeState, predefinedDevices, selectedPredefinedDevice, batteryData, weightScaleData, envSensingData,
)

/** The details from HTTP, as the screens read them. */
@Suppress("UNCHECKED_CAST")
val DeviceUiState.firmwareState: Resource<api.FirmwareInfo> get() = information as Resource<api.FirmwareInfo>
val <T> Resource<T>.value: T? get() = data

/** The device's files that can be downloaded. */
val api.FirmwareInfo.items: List<String>? get() = fsManager?.getDownloadFiles()

/** What the information content shows: the details from HTTP with the device's own values. */
class DeviceInfo(val value: DeviceDetails?, val loading: Boolean, val error: ApiError?)

class DeviceDetails(
    /** The device's picture, shown in the header. */
    val name: String?,
    val characteristics: List<ApiUartCommand>,
    val upgradeInfo: UpgradeInfo,
    val commands: List<ApiFsManager>,
    val hardwareRevision: String,
    val firmwareRevision: String,
    val serialNumber: String,
    /** The line ending that the device's UART takes, when its document names one. */
    val command: LineEnding? = null,
)

/** The display's default image, and whether a picked one may be sent; status "1" while connected. */
class UpgradeInfo(val url: String?, val status: String, val fileUploadEnabled: Boolean)

class ActionState(val primaryActive: Boolean, val primaryPending: Boolean, val primaryEnabled: Boolean, val secondaryEnabled: Boolean)

private fun DeviceUiState.characteristic(uuid: Uuid) =
    characteristics.filterIsInstance<DeviceCharacteristic>().firstOrNull { it.uuid == uuid }?.value ?: ""

val DeviceUiState.deviceInfo: DeviceInfo
    get() = DeviceInfo(
        firmwareState.data?.let { details ->
            DeviceDetails(
                details.iconUrl,
                details.uart?.commands.orEmpty(),
                UpgradeInfo(
                    details.displayProperties?.getFactoryImageUrl(),
                    if (connectionState is State.Connected) "1" else "0",
                    details.displayProperties?.isCustomImageEnabled() == true,
                ),
                listOfNotNull(details.fsManager?.takeIf { it.isDownloadEnabled() }),
                characteristic(assigned(0x2A27)),
                firmwareRevision ?: "",
                characteristic(assigned(0x2A25)),
                LineEnding.entries.firstOrNull { it.value == details.uart?.lineEnding },
            )
        },
        information.isLoading,
        information.error,
    )

/** The firmware upgrade (primary) needs an upgrade service, the UART (secondary) a connection. */
val DeviceUiState.actionState: ActionState
    get() {
        val connected = connectionState is State.Connected
        val upgrading = !firmwareUpgradeState.isTerminal
        return ActionState(
            primaryActive = upgrading,
            primaryPending = connected && services == null,
            primaryEnabled = connected && (services?.supportsMcuMgr == true || services?.supportsDfu == true),
            secondaryEnabled = connected,
        )
    }

/** The name of a service that the app knows, or its UUID. */
val DiscoveredService.name: String
    get() = when (serviceUuid) {
        gatt.DeviceInfoService.serviceUuid -> "Device information"
        gatt.Uuids.BATTERY_SERVICE -> "Battery"
        gatt.Uuids.ENVIRONMENTAL_SENSING_SERVICE -> "Environmental sensing"
        gatt.Uuids.WEIGHT_SCALE_SERVICE -> "Weight scale"
        ble.Uuids.uartService -> "UART"
        ble.gatt.Uuids.serviceUuid -> "Display"
        ble.gatt.Uuids.mcuMgrServiceUuid -> "Image manager"
        ble.gatt.Uuids.secureDfuServiceUuid -> "Secure DFU"
        else -> serviceUuid.toString()
    }

/** A download of the device's files, as a command button of the information content. */
val ApiFsManager.name: String get() = getName()
val ApiFsManager.isEnabled: Boolean get() = isDownloadEnabled()

/** A download runs in the background, and starting it again restarts it (the view model cancels the old one). */
val ApiFsManager.isRunning: Boolean get() = false

/** A firmware of the device's list by its version; one whose status is not OK is hidden unless asked for. */
val ApiFirmware.name: String get() = getVersion()
val ApiFirmware.isHidden: Boolean get() = !isStatusOk()

val ApiPredefinedDevice.name: String get() = getName()
val ApiPredefinedDevice.imageUrl: String get() = getIconUrl()
