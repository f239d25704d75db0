/*
 * Checks the firmware of each Bluetooth peripheral named in the navigation route, one at a time,
 * and optionally installs a newer image. For each peripheral, the init loop connects and finds an
 * upgrade service and two device-info characteristics. It reads the firmware URL and version,
 * fetches details from the network and picks the highest newer firmware. Depending on the route's
 * isUpdate flag, it then only reports that firmware or downloads and flashes it. Every stage
 * writes its progress into peripheralStates, one UiFirmwareCheck per peripheral, matched by
 * identifier. Pausing cancels the running peripheral's job, and resuming reruns that peripheral
 * from the connect step.
 */
package app.cydavan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import api.ApiFirmware
import api.PageFetcher

import com.juul.kable.Characteristic
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral

import app.ble.dfu.FirmwareUpgrader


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

import destinations.DevicesDestination
import result.mapError

import timber.log.Timber

import app.ui.device.FirmwareUpgradeState

@SuppressLint("MissingPermission", "StaticFieldLeak")
class FirmwareUpgradeViewModel(
    savedStateHandle: SavedStateHandle,
    private val network: PageFetcher,
    private val bluetoothManager: BluetoothManager,
    private val context: Context
) : ViewModel() {

    /**
     * A peripheral qualifies if it exposes either UUID, and the one found later decides which
     * uploader upgradePeripheral uses.
     */
    private val upgradeServices = listOf(Uuids.mcuMgrUuid(), Uuids.dfuUuid())

    /**
     * Route arguments decoded from saved state: the address list and the isUpdate flag read in
     * checkPeripheral.
     */
    val repository = savedStateHandle.toRoute<DevicesDestination>()
    /**
     * One Peripheral per address, in route order, which is both the processing order and the order
     * of the state list.
     */
    private val peripherals = repository.addresses.map { address ->
        Peripheral(address)
    }

    /**
     * Entries start with no icon and Waiting state. Later updates only replace entries by copy, so
     * the list's length and order never change.
     */
    private val peripheralStates = MutableStateFlow(peripherals.map { UiFirmwareCheck(it.identifier, it.name, null, FirmwareCheckState.Waiting) })
    val devices = peripheralStates.asStateFlow()

    /**
     * These are Compose snapshot state rather than plain fields so that snapshotFlow in init can
     * observe changes to the pause flag.
     */
    private val paused = mutableStateOf(false)
    private val finished = mutableStateOf(false)

    val isFinished get() = finished.value
    val isPaused get() = paused.value

    /**
     * Raw values read from the device: the version string and the API URL from which firmware
     * details are fetched.
     */
    private class UpgradeInfo(val upgradeService: DiscoveredService, val version: String, val apiUrl: String)

    private class ServiceCharacteristics(
        val upgradeService: DiscoveredService,
        val firmwareVersionCharacteristic: Characteristic,
        val firmwareUrlCharacteristic: Characteristic
    )

    /**
     * Device version together with the firmware list from the API; a null list from the API
     * arrives here as empty.
     */
    private class FirmwareCheck(
        val upgradeService: DiscoveredService,
        val version: String,
        val availableFirmwares: List<ApiFirmware>
    )

    /**
     * A null firmware means nothing newer than the installed version was found.
     */
    private class UpgradeTarget(
        val upgradeService: DiscoveredService,
        val version: String,
        val firmware: ApiFirmware?
    )

    init {
        /**
         * The whole run is one coroutine, so clearing the ViewModel cancels it and still triggers
         * invokeOnCompletion below.
         */
        viewModelScope.launch {
            peripherals.forEach { peripheral ->
                // Runs the check again after every pause until it finishes without being cancelled
                while (true) {
                    viewModelScope.ensureActive()
                    // Suspends while paused, so a pause set before a peripheral starts delays its
                    // first attempt.
                    snapshotFlow { isPaused }.first { !it }

                    // The check runs as its own child job so that the watcher can cancel it
                    // without cancelling the loop.
                    val check = launch { checkPeripheral(peripheral) }

                    // Fires on the first true value of the pause flag and cancels only the current
                    // check.
                    val cancelWatcher = launch {
                        snapshotFlow { isPaused }.first { it }
                        Timber.d("Cancelling check job")
                        check.cancel(CancellationException("Pause signal from user"))
                    }

                    Timber.d("Joining the check job")
                    try { check.join() } catch (_: kotlinx.coroutines.CancellationException) {}
                    // Without this, the watcher would keep waiting for a pause, holding the outer
                    // job open and able to cancel a finished check.
                    cancelWatcher.cancel()

                    // A pause lands here, as does a CancellationException rethrown by
                    // checkPeripheral. The entry goes back to Waiting and the loop waits for
                    // resume, then restarts the check from connect.
                    if (check.isCancelled) {
                        Timber.d("Check job is cancelled!")
                        updateState(peripheral, FirmwareCheckState.Waiting)
                        continue
                    }

                    Timber.d("Check job is completed without cancellation!")
                    Timber.d("Check job completed normally")
                    break
                }

                // Runs whether the check succeeded or failed. Cancellation is rethrown so a
                // cancelled scope stops the loop, and other errors are only logged so the next
                // peripheral still runs.
                try {
                    peripheral.disconnect()
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    Timber.e(t, "Disconnect error after checkPeripheral")
                }
            }
        }.invokeOnCompletion {
            // Runs on normal completion and on cancellation alike.
            setFinished(true)
        }
    }

    /**
     * Every path writes a state unless the error's cause is a cancellation. In that case the
     * exception is rethrown, so the job ends as cancelled and the init loop retries instead of
     * showing Failed.
     */
    private suspend fun checkPeripheral(peripheral: Peripheral) {
        updateState(peripheral, FirmwareCheckState.InProgress)
        when (val checkResult = fetchCheck(peripheral)) {
            is Outcome.Success -> {
                when (val targetResult = selectFirmware(checkResult.value)) {
                    is Outcome.Success -> {
                        val firmware = targetResult.value.firmware
                        when {
                            firmware == null -> {
                                // No newer firmware: marked Completed with the installed version.
                                updateState(peripheral, FirmwareCheckState.Completed(targetResult.value.version))
                            }

                            repository.isUpdate -> {
                                upgradePeripheral(
                                    peripheral,
                                    targetResult.value.upgradeService,
                                    targetResult.value.version,
                                    firmware
                                )
                            }

                            else -> {
                                // Check-only mode shows the installed and available versions
                                // without installing anything.
                                updateState(
                                    peripheral,
                                    FirmwareCheckState.Transitioning(targetResult.value.version, firmware.getVersion())
                                )
                            }
                        }
                    }

                    is Outcome.Failure -> {
                        // Errors without a cause, such as VersionParseError or UpgradeUnsupported,
                        // give null and always become Failed.
                        val cause = when (val error = targetResult.error) {
                            is FirmwareCheckError.ApiConnectionError -> error.cause
                            is FirmwareCheckError.CharacteristicReadError -> error.cause
                            is FirmwareCheckError.DeviceConnectionError -> error.cause
                            is FirmwareCheckError.FirmwareDownloadError -> error.cause
                            is FirmwareCheckError.UpgradeError -> error.cause
                            else -> null
                        }
                        if (cause is CancellationException) throw cause
                        updateState(peripheral, FirmwareCheckState.Failed(targetResult.error))
                    }
                }
            }

            is Outcome.Failure -> {
                val cause = when (val error = checkResult.error) {
                    is FirmwareCheckError.ApiConnectionError -> error.cause
                    is FirmwareCheckError.CharacteristicReadError -> error.cause
                    is FirmwareCheckError.DeviceConnectionError -> error.cause
                    is FirmwareCheckError.FirmwareDownloadError -> error.cause
                    is FirmwareCheckError.UpgradeError -> error.cause
                    else -> null
                }
                if (cause is CancellationException) throw cause
                updateState(peripheral, FirmwareCheckState.Failed(checkResult.error))
            }
        }
    }

    /**
     * Each stage runs on the previous stage's success: connect, locate services, read URL and
     * version, fetch details. The icon URL is stored as soon as details arrive, so it shows even
     * if firmware selection later fails.
     */
    private suspend fun fetchCheck(peripheral: Peripheral): Outcome<FirmwareCheckError, FirmwareCheck> {
        return readIdentity(peripheral).mapSuccess {
            findServiceCheck(peripheral).mapSuccess { serviceCheck ->
                readUpgradeInfo(peripheral, serviceCheck).mapSuccess { upgradeInfo ->
                    network.fetchDeviceDetails(upgradeInfo.apiUrl).mapError(
                        FirmwareCheckError::ApiConnectionError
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

    /**
     * Versions compare as decimals. For example, with installed "1.2" and OK firmwares "1.3" and
     * "1.10" (1.1), 1.3 wins and 1.3 > 1.2, so it is chosen. A non-numeric available version such
     * as "1.2.3" is dropped, while a non-numeric installed version fails. If the highest version
     * equals the installed one, the firmware is null.
     */
    private fun selectFirmware(firmwareCheck: FirmwareCheck): Outcome<FirmwareCheckError, UpgradeTarget> {
        val installed = firmwareCheck.version.toBigDecimalOrNull()
            ?: return Outcome.Failure(FirmwareCheckError.VersionParseError(firmwareCheck.version))
        val latest = firmwareCheck.availableFirmwares
            .filter { it.isStatusOk() }
            .mapNotNull { firmware -> firmware.getVersion().toBigDecimalOrNull()?.let { firmware to it } }
            .maxByOrNull { (_, version) -> version }
            ?.takeIf { (_, latestVersion) -> latestVersion > installed }
            ?.first
        return Outcome.Success(UpgradeTarget(firmwareCheck.upgradeService, firmwareCheck.version, latest))
    }

    /**
     * The scope returned by connect only marks success. Any throwable, cancellation included,
     * becomes DeviceConnectionError, and checkPeripheral rethrows its cause if that cause is a
     * cancellation.
     */
    private suspend fun readIdentity(peripheral: Peripheral): Outcome<FirmwareCheckError, CoroutineScope> {
        return try {
            Outcome.Success(peripheral.connect())
        } catch (t: Throwable) {
            Outcome.Failure(FirmwareCheckError.DeviceConnectionError(t))
        }
    }

    private suspend fun readCharacteristic(
        peripheral: Peripheral,
        characteristic: Characteristic
    ): Outcome<FirmwareCheckError, String> {
        return try {
            // The bytes are decoded as UTF-8.
            Outcome.Success(peripheral.read(characteristic).decodeToString())
        } catch (t: Throwable) {
            Outcome.Failure(FirmwareCheckError.CharacteristicReadError(t))
        }
    }

    private suspend fun readUpgradeInfo(
        peripheral: Peripheral,
        serviceCheck: ServiceCharacteristics
    ): Outcome<FirmwareCheckError, UpgradeInfo> {
        // The URL is read before the version, and a failure in either read gives
        // CharacteristicReadError.
        return readCharacteristic(peripheral, serviceCheck.firmwareUrlCharacteristic).mapSuccess { apiUrl ->
            readCharacteristic(peripheral, serviceCheck.firmwareVersionCharacteristic).mapSuccess { version ->
                Outcome.Success(UpgradeInfo(serviceCheck.upgradeService, version, apiUrl))
            }
        }
    }

    private fun findServiceCheck(peripheral: Peripheral): Outcome<FirmwareCheckError, ServiceCharacteristics> {
        // Uses the services discovered during connect, treated as empty if discovery has produced
        // nothing.
        val services = peripheral.services.value.orEmpty()
        // Takes the first discovered service that matches either upgrade UUID.
        val upgradeService = services.find { it.serviceUuid in upgradeServices }
        val infoService = services.find { it.serviceUuid == Uuids.deviceInfoServiceUuid() }
        val characteristics = infoService?.characteristics.orEmpty()
        val firmwareVersionCharacteristic = characteristics.find { it.characteristicUuid == Uuids.versionCharacteristicUuid() }
        val firmwareUrlCharacteristic = characteristics.find { it.characteristicUuid == Uuids.urlCharacteristicUuid() }

        return if (upgradeService != null && firmwareUrlCharacteristic != null && firmwareVersionCharacteristic != null) {
            Outcome.Success(ServiceCharacteristics(upgradeService, firmwareVersionCharacteristic, firmwareUrlCharacteristic))
        } else {
            // Names every missing piece. For example, a missing service and URL give "Upgrade
            // Service is null! Info URL characteristic is null!" once trimmed.
            val message = buildString {
                if (upgradeService == null) append("Upgrade Service is null! ")
                if (firmwareUrlCharacteristic == null) append("Info URL characteristic is null! ")
                if (firmwareVersionCharacteristic == null) append("Info version characteristic is null! ")
            }.trim()
            Outcome.Failure(FirmwareCheckError.UpgradeUnsupported(message))
        }
    }

    private suspend fun upgradePeripheral(
        peripheral: Peripheral,
        upgradeService: DiscoveredService,
        version: String,
        firmware: ApiFirmware
    ) {
        // Progress stays null until the first Transferring update. This state is the base for the
        // progress copies, so the version pair stays fixed during transfer.
        val state = FirmwareCheckState.Downloading(version, firmware.getVersion(), null)
        updateState(peripheral, state)

        // The peripheral identifier is used as the Bluetooth address to get the platform device
        // the uploaders take.
        val device = bluetoothManager.adapter.getRemoteDevice(peripheral.identifier)
        val binOutcome = network.fetchBody(firmware.getDownloadLink())
            .mapError(FirmwareCheckError::FirmwareDownloadError)
        when (binOutcome) {
            is Outcome.Failure -> {
                updateState(peripheral, FirmwareCheckState.Failed(binOutcome.error))
                return
            }

            else -> {}
        }
        // The cast holds because the Failure case returned above.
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
                // Only reachable with a UUID outside upgradeServices, which findServiceCheck never
                // returns. An empty flow would end collection at once and leave the Downloading
                // state.
                emptyFlow()
            }
        }

        try {
            upgrader.collect { update ->
                when (update) {
                    is FirmwareUpgradeState.Confirming -> {
                        updateState(peripheral, FirmwareCheckState.Checking(version, firmware.getVersion()))
                    }

                    is FirmwareUpgradeState.Transferring -> {
                        updateState(peripheral, state.copy(progress = update.percent))
                    }

                    is FirmwareUpgradeState.Complete -> {
                        updateState(peripheral, FirmwareCheckState.Upgrading(version, firmware.getVersion()))
                    }

                    else -> {}
                }
            }
        } catch (err: Throwable) {
            // A pause cancels this job, which is not a failure. The upgraders end a failed upload
            // by cancelling their own flow, which is.
            currentCoroutineContext().ensureActive()
            // Reached only when the job itself is still active, so the error comes from the
            // upgrade rather than a pause.
            updateState(peripheral, FirmwareCheckState.Failed(FirmwareCheckError.UpgradeError(err)))
        }
    }

    /**
     * True makes the init watcher cancel the current check, and false lets the loop rerun it.
     */
    fun setPaused(value: Boolean) {
        this.paused.value = value
    }

    /**
     * Also called from the init job's completion handler.
     */
    fun setFinished(value: Boolean) {
        this.finished.value = value
    }

    override fun onCleared() {
        // Each peripheral is closed, not only disconnected, whatever state its check reached.
        peripherals.forEach { peripheral ->
            peripheral.close()
        }

        super.onCleared()
    }

    private fun updateState(peripheral: Peripheral, state: FirmwareCheckState) {
        // The list is rebuilt so the StateFlow emits a new value. An entry matches by identifier,
        // so duplicate addresses are updated together.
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
        // Same rebuild as updateState, but changes only the icon and leaves the check state
        // untouched.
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
