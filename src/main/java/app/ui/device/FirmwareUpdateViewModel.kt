/*
 * Manages one Bluetooth peripheral, chosen by the address in the navigation route, and publishes
 * what screens need as three state flows: device details, NFC dialog state and file transfer
 * state. The init block ties the peripheral's connection state and discovered services to those
 * flows. It reads the device information characteristics, sensors and capability flags, fetches
 * remote details and the predefined device list, and keeps retrying the connection. User actions
 * start coroutines: they load a file or URL into a transfer selection that sendToDevice writes,
 * flash firmware through the path the device's capabilities allow, or read and write NFC tags that
 * feed UART commands. Each kind of action keeps its job in a field, so starting it again cancels
 * the previous run first.
 */
package app.ui.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.Ndef
import android.widget.Toast
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import api.ApiFsManager
import api.PageFetcher
import api.ApiPredefinedDevice
import api.ApiUartCommand
import com.juul.kable.Peripheral
import com.juul.kable.State
import com.juul.kable.logs.Logging
import common.launchWithLifecycle
import common.loadState
import app.ble.dfu.FirmwareUpgrader
import gatt.DeviceInfoService
import ble.image.ImageSender
import mcumgr.FileDownloader
import destinations.DeviceGraphDestination
import outcome.FileFailure
import outcome.Success
import result.ApiResult
import result.ApiResult.Companion.failure
import result.ApiResult.Companion.success
import androidx.documentfile.provider.DocumentFile
import data.DeviceData
import app.uart.LineEnding
import app.uart.UartViewModel
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * MissingPermission is suppressed for the whole class, so every Bluetooth call below relies on the
 * needed permissions having been granted before it runs.
 */
@SuppressLint("MissingPermission")
class FirmwareUpdateViewModel(
    savedStateHandle: SavedStateHandle,
    private val bluetoothManager: BluetoothManager,
    internal val network: PageFetcher,
) : ViewModel() {

    /**
     * Pulls the files named by fsManager from the connected device and reports any that failed in
     * a single toast.
     */
    fun downloadFiles(context: Context, fsManager: ApiFsManager) {
        // Only one download runs at a time, because a new request cancels the one in progress.
        downloadJob?.cancel()
        downloadJob = launchWithLifecycle {
            // With no adapter or no remote device the job ends quietly, with no toast and no state
            // change.
            val bluetoothAdapter = bluetoothManager.adapter ?: return@launchWithLifecycle
            val device =
                bluetoothAdapter.getRemoteDevice(peripheralConfig.address)
                    ?: return@launchWithLifecycle
            // Each name is prefixed with the mount point, so mount "/lfs" and file "a.txt" give
            // "/lfs/a.txt".
            val downloadFilePaths = fsManager.getDownloadFiles().map { file: String -> "${fsManager.getMountPoint()}/$file" }
            val result = FileDownloader.downloadFiles(
                context, device,
                downloadFilePaths
            )
            // Results are matched to paths by index, so the downloader's result list is read as
            // being in the same order as downloadFilePaths.
            val errorFiles =
                result.mapIndexedNotNull { i: Int, fileResult ->
                    when (fileResult) {
                        is Success -> null
                        is FileFailure -> downloadFilePaths[i]
                    }
                }
            // The toast appears only when at least one file failed, and it lists every failed
            // path.
            if (errorFiles.isNotEmpty()) {
                Toast.makeText(
                    context,
                    "Download errors: ${errorFiles.joinToString()}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Route arguments come from the saved state; the address here is used both for the session and
     * for adapter lookups.
     */
    private val peripheralConfig =
        savedStateHandle.toRoute<DeviceGraphDestination>()

    /**
     * The session is built here but not connected; the reconnect loop in init is what calls
     * connect.
     */
    internal val peripheralSession = Peripheral(peripheralConfig.address) {
        logging {
            level = Logging.Level.Warnings
        }
        // An MTU request is made each time service discovery completes.
        onServicesDiscovered {
            requestMtu(517)
        }
    }

    /**
     * Initial state: the name falls back to an empty string, the device is disconnected, no
     * characteristics are known and all three capability flags are false. Later steps change
     * single fields through copy.
     */
    internal val _deviceState: MutableStateFlow<DeviceUiState> =
        MutableStateFlow(
            DeviceUiState(
                peripheralSession.name ?: "",
                peripheralSession.identifier,
                State.Disconnected(),
                emptyList<DeviceCharacteristic>(),
                ServiceList(false, false, false), loadState<api.FirmwareInfo>(), null,
                FirmwareUpgradeState.None.INSTANCE,
                loadState<List<ApiPredefinedDevice>>(), null, DeviceData<Nothing>(), DeviceData<Nothing>(), DeviceData<Nothing>(),
            )
        )
    val deviceStateFlow = _deviceState.asStateFlow()

    /**
     * The NFC dialog starts hidden, in write-request mode, with no queued UART command.
     */
    private val _nfcState = MutableStateFlow(NfcState(false, NfcAction.WRITE_REQUEST, null))
    val nfcStateFlow = _nfcState.asStateFlow()
    /**
     * None means no file or image is selected; loaders set a selection or an error, and sends
     * replace it with transfer progress.
     */
    internal val _firmwareState: MutableStateFlow<UiDeviceTransferState> =
        MutableStateFlow(UiDeviceTransferState.None)
    val firmwareStateFlow = _firmwareState.asStateFlow()

    /**
     * Only changes matter here: each increment re-triggers the combine that reads this counter.
     */
    private val sensorRefresh = MutableStateFlow(0)
    private val detailsRefresh = MutableStateFlow(0)

    /**
     * Each field holds the latest run of one kind of action, so a new call can cancel the older
     * one.
     */
    private var firmwareJob: Job? = null
    private var nfcJob: Job? = null
    private var downloadJob: Job? = null
    private var fileJob: Job? = null
    private var sendJob: Job? = null
    /**
     * The UART helper shares this session and scope, so it stops when this view model is cleared.
     */
    val uart = UartViewModel(peripheralSession, viewModelScope)

    init {
        // Every connection state change is copied into the device state as it happens.
        peripheralSession.state
            .onEach { connectionState ->
                _deviceState.update { it.copy(connectionState = connectionState) }
            }
            .launchIn(viewModelScope)

        // Read every characteristic of the device information service
        peripheralSession.services
            .filterNotNull()
            .onEach { services ->
                val characteristics =
                    services.find { it.serviceUuid == DeviceInfoService.serviceUuid }?.characteristics ?: emptyList()
                // Characteristics are read one after another. A failed read is logged and dropped,
                // so one bad characteristic does not hide the rest. The whole list is rebuilt on
                // every services emission.
                val values = characteristics.mapNotNull { characteristic ->
                    try {
                        DeviceCharacteristic(
                            characteristic.characteristicUuid,
                            peripheralSession.read(characteristic).decodeToString()
                        )
                    } catch (e: Throwable) {
                        Timber.e(e)
                        null
                    }
                }
                _deviceState.update { it.copy(characteristics = values) }
            }
            .launchIn(viewModelScope)

        // Sensor reads run on the IO dispatcher, outside the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Each bump of sensorRefresh re-emits the same services. collectLatest then cancels the
            // running sensor read and starts it again.
            combine(peripheralSession.services.filterNotNull(), sensorRefresh) { services, _ -> services }
                .collectLatest { services -> SensorsReader(this@FirmwareUpdateViewModel).readSensors(services) }
        }

        // Capability flags are recomputed from each services emission and stored as the services
        // field.
        CapabilityFlowCollector(peripheralSession.services.filterNotNull())
            .onEach { capabilities ->
                _deviceState.update { it.copy(services = capabilities) }
            }
            .launchIn(viewModelScope)

        // The detailsRefresh input forces a refetch of device details even when the URL
        // value is unchanged. distinctUntilChanged would otherwise suppress it.
        combine(
            FilterBlankFlow(DeviceUrlFlow(deviceStateFlow))
                .distinctUntilChanged(),
            detailsRefresh
        ) { value, _ -> value }
            .onEach { value ->
                _deviceState.update { it.copy(information = loadState(isLoading = true)) }
                // The loading state is set before the fetch, then replaced by either the data or
                // the error.
                val result = network.fetchDeviceDetails(value)
                if (result is ApiResult.Success) {
                    val details = result.value
                    _deviceState.update { it.copy(information = loadState(data = details)) }
                }
                if (result is ApiResult.Failure) {
                    val error = result.error
                    Timber.e(error)
                    _deviceState.update { it.copy(information = loadState(error = error)) }
                }
            }
            .launchIn(viewModelScope)

        // The predefined device list is fetched once per view model; a failure is stored and is
        // not retried here.
        viewModelScope.launch(Dispatchers.IO) {
            _deviceState.update { it.copy(predefinedDevices = loadState(isLoading = true)) }
            val result = network.fetchPredefinedDevices()
            if (result is ApiResult.Success) {
                val devices = result.value
                _deviceState.update { it.copy(predefinedDevices = loadState(data = devices)) }
            }
            if (result is ApiResult.Failure) {
                val error = result.error
                Timber.e(error)
                _deviceState.update { it.copy(predefinedDevices = loadState(error = error)) }
            }
        }

        // Reconnect every 5 seconds while disconnected
        viewModelScope.launch {
            // Every 5000 ms the loop checks the state. It connects only when disconnected with a
            // status other than Cancelled, so a deliberate disconnect stays in place. Failures are
            // logged and tried again on the next pass. The loop stops when viewModelScope is
            // cancelled.
            while (isActive) {
                val state = peripheralSession.state.value
                if (state is State.Disconnected && state.status != State.Disconnected.Status.Cancelled) {
                    try {
                        peripheralSession.connect()
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
                }
                delay(5000L)
            }
        }
    }

    /**
     * Cancelling both jobs and resetting to None first means no earlier selection or send can
     * outlive the new load.
     */
    fun loadFirmwareFile(contentResolver: ContentResolver, file: DocumentFile) {
        sendJob?.cancel()
        fileJob?.cancel()
        _firmwareState.update { UiDeviceTransferState.None }
        fileJob = launchWithLifecycle {
            DocumentLoader(contentResolver, file, this@FirmwareUpdateViewModel).loadDocument()
        }
    }

    /**
     * Same reset as loadFirmwareFile, but the file comes from a URL and is decoded on the IO
     * dispatcher.
     */
    fun loadFirmwareFromUrl(url: String) {
        sendJob?.cancel()
        fileJob?.cancel()
        _firmwareState.update { UiDeviceTransferState.None }
        fileJob = launchWithLifecycle {
            withContext(Dispatchers.IO) { UrlImageDecoder(this@FirmwareUpdateViewModel, url)() }
        }
    }

    /**
     * Hides the dialog and drops any queued command but keeps the current action.
     */
    fun dismissNfcStatus() {
        _nfcState.update { it.copy(false, it.action, null) }
    }

    /**
     * Reads the first record of the tag's cached NDEF message as a text record, fills the queued
     * UART command with that text, and sends it. Each missing piece is logged and ends the call
     * without a state change.
     */
    fun readNfcTag(tag: Tag, lineEnding: LineEnding) {
        val ndef = Ndef.get(tag)
        if (ndef == null) {
            Timber.d("NFC NDEF is null")
            return
        }
        val message = ndef.cachedNdefMessage
        val record = message?.records?.getOrNull(0)
        if (record == null) {
            Timber.d("NFC NDEF first record is null")
            return
        }
        val payload = record.payload
        if (payload.isEmpty()) {
            Timber.d("NFC NDEF first record payload is empty")
            return
        }
        // The status byte's top bit picks the encoding and its low six bits give the language code
        // length. For example, 0x02 means UTF-8 with a two-byte code such as "en".
        val textEncoding =
            if ((payload[0].toInt() and 128) == 0) Charsets.UTF_8 else Charsets.UTF_16
        val languageCodeLength = payload[0].toInt() and 63
        // With status 0x02 the payload needs at least 3 bytes; the text then starts at offset 3
        // and runs to the end.
        if (languageCodeLength + 1 > payload.size) {
            Timber.d("NFC NDEF first record payload is shorter than its language code")
            return
        }
        val text =
            String(payload, languageCodeLength + 1, payload.size - languageCodeLength - 1, textEncoding)
        // Nothing is sent unless queueUartCommand stored a command. The success state clears the
        // command, so a second tap does nothing until a command is queued again.
        nfcStateFlow.value.command?.format(text)?.let { command ->
            uart.sendCommand(command, lineEnding)
            _nfcState.update {
                NfcState(true, NfcAction.READ_SUCCESS, null)
            }
        }
    }

    /**
     * Opens the dialog in read mode and keeps the command until a tag is read or the dialog is
     * dismissed.
     */
    fun queueUartCommand(uartCommand: ApiUartCommand) {
        _nfcState.update {
            NfcState(true, NfcAction.READ_REQUEST, uartCommand)
        }
    }

    /**
     * Writes value to the tag as one NDEF text record, then shows write success.
     */
    fun writeNfcTag(tag: Tag, value: String) {
        val ndef = Ndef.get(tag)
        if (ndef == null) {
            // NDEF is not supported by this Tag.
            Timber.d("NFC NDEF is null")
            return
        }
        // A new write cancels any write still in progress.
        nfcJob?.cancel()
        nfcJob = launchWithLifecycle {
            try {
                // connect and writeNdefMessage block, so they run on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    ndef.connect()
                    ndef.writeNdefMessage(NdefMessage(NdefRecord.createTextRecord(null, value)))
                }
                _nfcState.update {
                    NfcState(true, NfcAction.WRITE_SUCCESS, null)
                }
            } catch (e: TagLostException) {
                Timber.e(e)
            } catch (e: IOException) {
                Timber.e(e)
            } catch (e: SecurityException) {
                Timber.e(e)
            } catch (e: FormatException) {
                Timber.e(e)
            } catch (e: IllegalStateException) {
                Timber.e(e)
            } finally {
                // The tag is closed after both success and failure; an error while closing is
                // logged and ignored.
                try {
                    ndef.close()
                } catch (e: IOException) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Opens the dialog in write mode with no queued command.
     */
    fun requestNfcWrite() {
        _nfcState.update { NfcState(true, NfcAction.WRITE_REQUEST, null) }
    }

    /**
     * Both counters move together, so this reads the sensors again and also refetches device
     * details.
     */
    fun onRefresh() {
        sensorRefresh.update { it + 1 }
        detailsRefresh.update { it + 1 }
    }

    /**
     * This reads the sensors again only. Device details are not refetched.
     */
    fun refreshSensors() {
        sensorRefresh.update { it + 1 }
    }

    /**
     * Sends whatever the transfer state holds when the job starts. Any running load is cancelled
     * so it cannot replace the selection mid-send. With no binary or image selection it does
     * nothing.
     */
    fun sendToDevice() {
        fileJob?.cancel()
        sendJob?.cancel()
        sendJob = launchWithLifecycle {
            when (val status = firmwareStateFlow.value) {
                is UiDeviceTransferState.SelectionBinary -> writeBytes(status.bytes)
                is UiDeviceTransferState.SelectionImage -> writeImage(status.bitmap)
                else -> Unit
            }
        }
    }

    /**
     * Stops a load in progress and clears the selection; a send already running is not cancelled
     * here.
     */
    fun abortFirmwareLoad() {
        fileJob?.cancel()
        _firmwareState.update { UiDeviceTransferState.None }
    }

    /**
     * Stores the chosen predefined device, or null to clear the choice.
     */
    fun updateDevice(device: ApiPredefinedDevice?) {
        _deviceState.update { it.copy(selectedPredefinedDevice = device) }
    }

    /**
     * Choosing a new firmware stops any running flash and resets its progress to None.
     */
    fun updateFirmware(firmware: Firmware) {
        firmwareJob?.cancel()
        _deviceState.update { it.copy(selectedFirmware = firmware, firmwareUpgradeState = FirmwareUpgradeState.None.INSTANCE) }
    }

    /**
     * Fetches the firmware bytes from a picked file or a download link, then streams upgrade
     * progress into the device state.
     */
    fun flashFirmware(context: Context, firmware: Firmware) {
        firmwareJob?.cancel()
        _deviceState.update { it.copy(firmwareUpgradeState = FirmwareUpgradeState.None.INSTANCE) }
        firmwareJob = launchWithLifecycle {
            val bluetoothAdapter = bluetoothManager.adapter ?: return@launchWithLifecycle
            val device =
                bluetoothAdapter.getRemoteDevice(peripheralConfig.address)
                    ?: return@launchWithLifecycle
            // Both sources mark the state Downloading before the bytes are fetched.
            val result = when (firmware) {
                is Firmware.Picked -> {
                    _deviceState.update { it.copy(firmwareUpgradeState = FirmwareUpgradeState.Downloading.INSTANCE) }
                    readUriBytes(context.contentResolver, firmware.file.uri)
                }
                is Firmware.Remote -> {
                    _deviceState.update { it.copy(firmwareUpgradeState = FirmwareUpgradeState.Downloading.INSTANCE) }
                    network.fetchBody(firmware.firmware.getDownloadLink())
                }
            }
            val upgrader = when (result) {
                is ApiResult.Success -> {
                    val data = result.value
                    // McuMgr is checked first, so a device with both capabilities is upgraded
                    // through FileDownloader.
                    val upgradeFlow = if (deviceStateFlow.value.services?.supportsMcuMgr == true) {
                        FileDownloader.uploadImage(context, device, data)
                    } else if (deviceStateFlow.value.services?.supportsDfu == true) {
                        FirmwareUpgrader.startUpgrade(context, device, data)
                    } else {
                        emptyFlow()
                    }
                    ApiResult.Success(upgradeFlow)
                }
                is ApiResult.Failure -> result
            }
            if (upgrader is ApiResult.Success) {
                // A failure in the upgrade flow becomes an Error that wraps the previous state, so
                // the stage that failed stays visible.
                upgrader.value
                    .catch { error ->
                        _deviceState.update {
                            it.copy(firmwareUpgradeState = FirmwareUpgradeState.Error(error, it.firmwareUpgradeState))
                        }
                    }
                    .collect { state ->
                        _deviceState.update { it.copy(firmwareUpgradeState = state) }
                    }
            }
            // A failed byte fetch is reported the same way, wrapping the state that was current
            // before the fetch.
            if (upgrader is ApiResult.Failure) {
                val error = upgrader.error
                _deviceState.update {
                    it.copy(firmwareUpgradeState = FirmwareUpgradeState.Error(error, it.firmwareUpgradeState))
                }
            }
        }
    }

    /**
     * The session is closed before the base cleanup runs.
     */
    override fun onCleared() {
        peripheralSession.close()
        super.onCleared()
    }

    /**
     * Reads the whole document into memory as a binary selection, using an empty name when the
     * document has none.
     */
    internal suspend fun readDocumentBytes(contentResolver: ContentResolver, document: DocumentFile) {
        val result = readUriBytes(contentResolver, document.uri)
        if (result is ApiResult.Success) {
            val data = result.value
            _firmwareState.update { UiDeviceTransferState.SelectionBinary(document.name ?: "", data) }
        }
        if (result is ApiResult.Failure) {
            Timber.e(result.error)
            _firmwareState.update { UiDeviceTransferState.SelectionIoError }
        }
    }

    /**
     * Decodes the image and dithers it to the display size taken from the loaded firmware info.
     * Without that info, check throws and the result is SelectionIoError, the same as a read
     * failure.
     */
    internal suspend fun decodeBitmap(contentResolver: ContentResolver, document: DocumentFile) {
        withContext(Dispatchers.IO) {
            try {
                val bitmap = useInputStream(contentResolver, document.uri) { BitmapFactory.decodeStream(it) }
                    ?: throw IOException("BitmapFactory.decodeStream returned null")
                val width = deviceStateFlow.value.firmwareState.data?.displayProperties?.getWidth()
                val height = deviceStateFlow.value.firmwareState.data?.displayProperties?.getHeight()
                check(width != null && height != null) { "Display properties are null" }
                val ditheredBitmap = ImageSender.ditherBitmap(bitmap, width, height)
                _firmwareState.update { UiDeviceTransferState.SelectionImage(ditheredBitmap.asImageBitmap()) }
            } catch (e: IOException) {
                Timber.e(e)
                _firmwareState.update { UiDeviceTransferState.SelectionIoError }
            } catch (ise: IllegalStateException) {
                Timber.e(ise)
                _firmwareState.update { UiDeviceTransferState.SelectionIoError }
            }
        }
    }

    /**
     * Only IOException is turned into a failure; any other exception from the read reaches the
     * caller.
     */
    private suspend fun readUriBytes(
        contentResolver: ContentResolver,
        uri: Uri
    ): ApiResult<ByteArray> =
        try {
            success(useInputStream(contentResolver, uri) { it.readBytes() })
        } catch (e: IOException) {
            failure(api.ApiError.NetworkError(e))
        }

    /**
     * The collection is launched in the withContext scope, so this call returns only after every
     * transfer status has been copied into the transfer state.
     */
    internal suspend fun writeBytes(data: ByteArray) = withContext(Dispatchers.IO) {
        TransferStateFlow(ImageSender.send(peripheralSession, data))
            .onEach { status -> _firmwareState.update { status } }
            .launchIn(this)
    }

    /**
     * BitmapCompressor is given this IO scope to run in.
     */
    private suspend fun writeImage(image: ImageBitmap) {
        withContext(Dispatchers.IO) {
            BitmapCompressor(image, this@FirmwareUpdateViewModel)(this)
        }
    }

    /**
     * The stream is closed after action returns or throws.
     */
    private suspend fun <T> useInputStream(
        contentResolver: ContentResolver,
        uri: Uri,
        action: suspend (InputStream) -> T
    ): T = withContext(Dispatchers.IO) {
        // A null stream becomes an IOException, so callers handle a single failure type.
        val stream = contentResolver.openInputStream(uri) ?: throw IOException("Unable to open $uri")
        stream.use { action(it) }
    }
}
