package app.cydavan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ApiFirmware
import api.PageFetcher

import com.juul.kable.Characteristic
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral

import app.ble.dfu.FirmwareUpgrader

import factories.ViewModelFactories

import gatt.Uuids

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import mcumgr.FileDownloader

import outcome.StepOutcome as Outcome
import outcome.mapSuccess

import repository.PeripheralRepository
import repository.addresses
import repository.isReady
import result.mapError

import timber.log.Timber

import app.ui.device.FirmwareUpgradeState as UpgradeUpdate

@SuppressLint("MissingPermission", "StaticFieldLeak")
class FirmwareUpgradeViewModel(
    savedStateHandle: SavedStateHandle,
    private val network: PageFetcher,
    private val bluetoothManager: BluetoothManager,
    private val context: Context
) : ViewModel() {

    private val upgradeServices = listOf(Uuids.mcuMgrUuid(), Uuids.dfuUuid())

    val repository = ViewModelFactories.create(savedStateHandle, PeripheralRepository::class, emptyMap())
    private val peripherals = repository.addresses().map { address ->
        Peripheral(address)
    }

    private val peripheralStates = MutableStateFlow(peripherals.map { UiFirmwareCheck(it.identifier, it.name, null, FirmwareCheckState.Waiting) })
    val devices = peripheralStates.asStateFlow()

    private val paused = mutableStateOf(false)
    private val working = mutableStateOf(false)

    val isFinished get() = working.value
    val isPaused get() = paused.value

    private class UpgradeInfo(val upgradeService: DiscoveredService, val version: String, val apiUrl: String)

    private class ServiceCharacteristics(
        val upgradeService: DiscoveredService,
        val firmwareVersionCharacteristic: Characteristic,
        val firmwareUrlCharacteristic: Characteristic
    )

    private class FirmwareCheck(
        val upgradeService: DiscoveredService,
        val version: String,
        val availableFirmwares: List<ApiFirmware>
    )

    private class UpgradeTarget(
        val upgradeService: DiscoveredService,
        val version: String,
        val firmware: ApiFirmware?
    )

    init {
        viewModelScope.launch {
            peripherals.forEach { peripheral ->
                // Runs the check again after every pause until it finishes without being cancelled
                while (true) {
                    viewModelScope.ensureActive()
                    snapshotFlow { isPaused }.first { !it }

                    val check = launch { checkPeripheral(peripheral) }

                    val cancelWatcher = launch {
                        snapshotFlow { isPaused }.first { it }
                        Timber.d("Cancelling check job")
                        check.cancel(CancellationException("Pause signal from user"))
                    }

                    Timber.d("Joining the check job")
                    try { check.join() } catch (_: kotlinx.coroutines.CancellationException) {}
                    cancelWatcher.cancel()

                    if (check.isCancelled) {
                        Timber.d("Check job is cancelled!")
                        updateState(peripheral, FirmwareCheckState.Waiting)
                        continue
                    }

                    Timber.d("Check job is completed without cancellation!")
                    Timber.d("Check job completed normally")
                    break
                }

                try {
                    peripheral.disconnect()
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    Timber.e(t, "Disconnect error after checkPeripheral")
                }
            }
        }.invokeOnCompletion {
            setWorking(true)
        }
    }

    private suspend fun checkPeripheral(peripheral: Peripheral) {
        updateState(peripheral, FirmwareCheckState.InProgress)
        when (val checkResult = fetchCheck(peripheral)) {
            is Outcome.Success -> {
                when (val targetResult = selectFirmware(checkResult.value)) {
                    is Outcome.Success -> {
                        val firmware = targetResult.value.firmware
                        when {
                            firmware == null -> {
                                updateState(peripheral, FirmwareCheckState.Completed(targetResult.value.version))
                            }

                            repository.isReady() -> {
                                upgradePeripheral(
                                    peripheral,
                                    targetResult.value.upgradeService,
                                    targetResult.value.version,
                                    firmware
                                )
                            }

                            else -> {
                                updateState(
                                    peripheral,
                                    FirmwareCheckState.Transitioning(targetResult.value.version, firmware.version)
                                )
                            }
                        }
                    }

                    is Outcome.Failure -> {
                        val cause = when (val error = targetResult.error) {
                            is FirmwareUpgradeState.ApiConnectionError -> error.cause
                            is FirmwareUpgradeState.CharacteristicReadError -> error.cause
                            is FirmwareUpgradeState.DeviceConnectionError -> error.cause
                            is FirmwareUpgradeState.FirmwareDownloadError -> error.cause
                            is FirmwareUpgradeState.UpgradeError -> error.cause
                            else -> null
                        }
                        if (cause is CancellationException) throw cause
                        updateState(peripheral, FirmwareCheckState.Failed(targetResult.error))
                    }
                }
            }

            is Outcome.Failure -> {
                val cause = when (val error = checkResult.error) {
                    is FirmwareUpgradeState.ApiConnectionError -> error.cause
                    is FirmwareUpgradeState.CharacteristicReadError -> error.cause
                    is FirmwareUpgradeState.DeviceConnectionError -> error.cause
                    is FirmwareUpgradeState.FirmwareDownloadError -> error.cause
                    is FirmwareUpgradeState.UpgradeError -> error.cause
                    else -> null
                }
                if (cause is CancellationException) throw cause
                updateState(peripheral, FirmwareCheckState.Failed(checkResult.error))
            }
        }
    }

    private suspend fun fetchCheck(peripheral: Peripheral): Outcome<FirmwareUpgradeState, FirmwareCheck> {
        return readIdentity(peripheral).mapSuccess {
            findServiceCheck(peripheral).mapSuccess { serviceCheck ->
                readUpgradeInfo(peripheral, serviceCheck).mapSuccess { upgradeInfo ->
                    network.fetchSource(upgradeInfo.apiUrl).mapError(
                        FirmwareUpgradeState::ApiConnectionError
                    ).mapSuccess { apiFirmwareCheck ->
                        updateIconUrl(peripheral, apiFirmwareCheck.iconUrl)
                        Outcome.Success(
                            FirmwareCheck(
                                upgradeInfo.upgradeService,
                                upgradeInfo.version,
                                apiFirmwareCheck.firmwares ?: emptyList()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun selectFirmware(firmwareCheck: FirmwareCheck): Outcome<FirmwareUpgradeState, UpgradeTarget> {
        val installed = firmwareCheck.version.toBigDecimalOrNull()
            ?: return Outcome.Failure(FirmwareUpgradeState.VersionParseError(firmwareCheck.version))
        val latest = firmwareCheck.availableFirmwares
            .filter { it.isStatusOk }
            .mapNotNull { firmware -> firmware.version.toBigDecimalOrNull()?.let { firmware to it } }
            .maxByOrNull { (_, version) -> version }
            ?.takeIf { (_, latestVersion) -> latestVersion > installed }
            ?.first
        return Outcome.Success(UpgradeTarget(firmwareCheck.upgradeService, firmwareCheck.version, latest))
    }

    private suspend fun readIdentity(peripheral: Peripheral): Outcome<FirmwareUpgradeState, CoroutineScope> {
        return try {
            Outcome.Success(peripheral.connect())
        } catch (t: Throwable) {
            Outcome.Failure(FirmwareUpgradeState.DeviceConnectionError(t))
        }
    }

    private suspend fun readCharacteristic(
        peripheral: Peripheral,
        characteristic: Characteristic
    ): Outcome<FirmwareUpgradeState, String> {
        return try {
            Outcome.Success(peripheral.read(characteristic).decodeToString())
        } catch (t: Throwable) {
            Outcome.Failure(FirmwareUpgradeState.CharacteristicReadError(t))
        }
    }

    private suspend fun readUpgradeInfo(
        peripheral: Peripheral,
        serviceCheck: ServiceCharacteristics
    ): Outcome<FirmwareUpgradeState, UpgradeInfo> {
        return readCharacteristic(peripheral, serviceCheck.firmwareUrlCharacteristic).mapSuccess { apiUrl ->
            readCharacteristic(peripheral, serviceCheck.firmwareVersionCharacteristic).mapSuccess { version ->
                Outcome.Success(UpgradeInfo(serviceCheck.upgradeService, version, apiUrl))
            }
        }
    }

    private fun findServiceCheck(peripheral: Peripheral): Outcome<FirmwareUpgradeState, ServiceCharacteristics> {
        val services = peripheral.services.value.orEmpty()
        val upgradeService = services.find { it.serviceUuid in upgradeServices }
        val infoService = services.find { it.serviceUuid == Uuids.upgradeServiceUuid() }
        val characteristics = infoService?.characteristics.orEmpty()
        val firmwareVersionCharacteristic = characteristics.find { it.characteristicUuid == Uuids.versionCharacteristicUuid() }
        val firmwareUrlCharacteristic = characteristics.find { it.characteristicUuid == Uuids.urlCharacteristicUuid() }

        return if (upgradeService != null && firmwareUrlCharacteristic != null && firmwareVersionCharacteristic != null) {
            Outcome.Success(ServiceCharacteristics(upgradeService, firmwareVersionCharacteristic, firmwareUrlCharacteristic))
        } else {
            val message = buildString {
                if (upgradeService == null) append("Upgrade Service is null! ")
                if (firmwareUrlCharacteristic == null) append("Info URL characteristic is null! ")
                if (firmwareVersionCharacteristic == null) append("Info version characteristic is null! ")
            }.trim()
            Outcome.Failure(FirmwareUpgradeState.UpgradeUnsupported(message))
        }
    }

    private suspend fun upgradePeripheral(
        peripheral: Peripheral,
        upgradeService: DiscoveredService,
        version: String,
        firmware: ApiFirmware
    ) {
        val state = FirmwareCheckState.Downloading(version, firmware.version, null)
        updateState(peripheral, state)

        val device = bluetoothManager.adapter.getRemoteDevice(peripheral.identifier)
        val binOutcome = network.fetchBody(firmware.downloadLink)
            .mapError(FirmwareUpgradeState::FirmwareDownloadError)
        when (binOutcome) {
            is Outcome.Failure -> {
                updateState(peripheral, FirmwareCheckState.Failed(binOutcome.error))
                return
            }

            else -> {}
        }
        val bin = (binOutcome as Outcome.Success).value
        val upgrader = when (upgradeService.serviceUuid) {
            Uuids.mcuMgrUuid() -> FileDownloader.uploadImage(
                context = context,
                device = device,
                bytes = bin
            )

            Uuids.dfuUuid() -> FirmwareUpgrader.startUpgrade(
                context = context,
                device = device,
                firmware = bin
            )

            else -> {
                emptyFlow()
            }
        }

        try {
            upgrader.collect { update ->
                when (update) {
                    is UpgradeUpdate.Confirming -> {
                        updateState(peripheral, FirmwareCheckState.Checking(version, firmware.version))
                    }

                    is UpgradeUpdate.Transferring -> {
                        updateState(peripheral, state.copy(progress = update.percent))
                    }

                    is UpgradeUpdate.Complete -> {
                        updateState(peripheral, FirmwareCheckState.Upgrading(version, firmware.version))
                    }

                    else -> {}
                }
            }
        } catch (err: Throwable) {
            // A pause cancels this job, which is not a failure. The upgraders end a failed upload
            // by cancelling their own flow, which is.
            currentCoroutineContext().ensureActive()
            updateState(peripheral, FirmwareCheckState.Failed(FirmwareUpgradeState.UpgradeError(err)))
        }
    }

    fun setPaused(value: Boolean) {
        this.paused.value = value
    }

    fun setWorking(value: Boolean) {
        this.working.value = value
    }

    override fun onCleared() {
        peripherals.forEach { peripheral ->
            peripheral.close()
        }

        super.onCleared()
    }

    private fun updateState(peripheral: Peripheral, state: FirmwareCheckState) {
        peripheralStates.update { list ->
            list.map { item ->
                if (item.id == peripheral.identifier) {
                    item.copy(state = state)
                } else {
                    item
                }
            }
        }
    }

    private fun updateIconUrl(peripheral: Peripheral, iconUrl: String?) {
        peripheralStates.update { list ->
            list.map { item ->
                if (item.id == peripheral.identifier) {
                    item.copy(iconUrl = iconUrl)
                } else {
                    item
                }
            }
        }
    }
}
