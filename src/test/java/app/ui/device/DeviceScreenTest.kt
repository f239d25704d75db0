package app.ui.device

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import api.PageFetcher
import app.nfc.NfcController
import com.tellenor.calrenia.files.PrivateFileProvider
import gatt.Uuids.assigned
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.ble.StandInPeripheral
import stubs.host.AppTestRunner
import stubs.http.ApiServer
import stubs.nfc.StandInTag
import java.io.File
import java.util.Collections
import kotlin.uuid.toJavaUuid

@OptIn(ExperimentalMaterial3Api::class)
@RunWith(AppTestRunner::class)
class DeviceScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var devices: Map<String?, StandInPeripheral>
    private var scenario: ActivityScenario<ComponentActivity>? = null
    private lateinit var activity: ComponentActivity
    private lateinit var viewModel: FirmwareUpdateViewModel
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val transfers = Collections.synchronizedList(mutableListOf<UiDeviceTransferState>())
    private val watcher = CoroutineScope(Dispatchers.Default)

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(app)
        devices = StandInDevices.putOnAir()
        ApiServer.startShared()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
    }

    @After
    fun tearDown() {
        watcher.cancel()
        scenario?.close()
        StandInBluetooth.reset()
        StandInDevices.acknowledging = true
        ShadowNfcAdapter.reset()
    }

    /** Opens the device screen for one stand-in device, its view model built as the program builds it. */
    private fun open(name: String) {
        scenario?.close()
        val http = OkHttpClient.Builder().addNetworkInterceptor { chain ->
            requests += chain.request().url.encodedPath
            chain.proceed(chain.request())
        }.build()
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            this.activity = activity
            val nfc = NfcController(activity).also { activity.lifecycle.addObserver(it) }
            viewModel = ViewModelProvider(activity, viewModelFactory {
                initializer {
                    FirmwareUpdateViewModel(
                        createSavedStateHandle().apply { set("address", devices.getValue(name).address) },
                        app.getSystemService(BluetoothManager::class.java)!!,
                        PageFetcher(app, http),
                    )
                }
            })[FirmwareUpdateViewModel::class.java]
            viewModel.firmwareStateFlow.onEach { transfers += it }.launchIn(watcher)
            activity.setContent { DeviceScreen(viewModel, nfc, onBack = {}, onClickFirmwareUpgrade = {}, onClickUart = {}) }
        }
    }

    private fun awaitText(text: String, substring: Boolean = false, timeout: Long = 15_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for something outside the composition, letting the main thread run what the app posts to it. */
    private fun awaitThat(condition: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun tap(text: String) = compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /** The icon buttons of the top bar, in order: back, the downloaded files (when there are any), refresh. */
    private fun tapTopBarIcon(index: Int) =
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[index].performClick()

    private fun deviceInformation(name: String, number: Int) =
        devices.getValue(name).characteristic(gatt.DeviceInfoService.serviceUuid.toJavaUuid(), assigned(number).toJavaUuid())

    /** Answers the document picker with a file that the app's FileProvider shares. */
    private fun pick(file: File) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val uri = FileProvider.getUriForFile(app, "com.tellenor.calrenia.files", file)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun pickedFile(name: String, bytes: ByteArray) =
        File(app.cacheDir, "uart/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    @Test
    fun connectsAndShowsTheDeviceWithItsInformationAndDetails() {
        open("Display Node")
        awaitText("Display Node")
        awaitText("C4:1E:00:00:00:02")
        awaitText("Connected")
        awaitText("B2")
        awaitText("2.0")
        awaitText("Logs")

        val fetched = requests.count { it == "/devices/display-node.json" }
        tapTopBarIcon(2)
        awaitThat { requests.count { it == "/devices/display-node.json" } > fetched }

        awaitText("DN-0002")
        tap("DN-0002")
        assertEquals("DN-0002", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun showsTheBatteryTemperaturesAndWeight() {
        open("Thermo Node")
        awaitText("87 %")
        awaitText("Inside")
        awaitText("21.5 °C")
        awaitText("Outside")
        awaitText("-3.25 °C")
        open("Scale Node")
        awaitText("50 kg")
    }

    @Test
    fun downloadsTheDeviceFilesAndOpensOrSendsOneThroughAChooser() {
        open("Display Node")
        awaitText("Logs")
        tap("Logs")
        val folder = PrivateFileProvider.getDeviceFile(app, "C4:1E:00:00:00:02", "")
        awaitThat { folder.list()?.size == 2 }
        assertEquals("boot\nready\n", File(folder, "log.txt").readText())

        tapTopBarIcon(1)
        awaitText("Downloaded files")
        awaitText("config.ini")
        compose.onAllNodesWithText("View").onFirst().performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.tellenor.calrenia.files", view.data!!.authority)

        compose.onAllNodesWithText("Send").onFirst().performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes().isNotEmpty() })
    }

    @Test
    fun sendsAPickedFileToTheDisplayWithProgress() {
        val bytes = ByteArray(300) { it.toByte() }
        open("Display Node")
        awaitText("Select file")
        tap("Select file")
        pick(pickedFile("picture.bin", bytes))
        awaitText("picture.bin")
        tap("Confirm")
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        assertTrue(transfers.any { it is UiDeviceTransferState.Transferring })
        assertArrayEquals(bytes, StandInDevices.received.getValue("C4:1E:00:00:00:02").toByteArray())
        awaitThat { viewModel.firmwareStateFlow.value == UiDeviceTransferState.None }
    }

    @Test
    fun sendsTheDefaultOrAPickedImageToTheDisplayAsDitheredBits() {
        open("Display Node")
        awaitText("Logs")
        tap("Open")
        awaitThat { viewModel.firmwareStateFlow.value is UiDeviceTransferState.SelectionImage }
        tap("Confirm")
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        assertEquals(16 * 16 / 8, StandInDevices.received.getValue("C4:1E:00:00:00:02").size())
        awaitThat { viewModel.firmwareStateFlow.value == UiDeviceTransferState.None }
        StandInDevices.received.clear()

        tap("Select file")
        pick(File(ApiServer.dataFolder, "images/display-node.png").copyTo(File(app.cacheDir, "uart/photo.png"), overwrite = true))
        awaitThat { viewModel.firmwareStateFlow.value is UiDeviceTransferState.SelectionImage }
        tap("Confirm")
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        assertEquals(16 * 16 / 8, StandInDevices.received.getValue("C4:1E:00:00:00:02").size())
    }

    @Test
    fun writesTheDeviceAddressOnAnNfcTag() {
        val tag = StandInTag("old")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        open("Thermo Node")
        awaitText("Write NFC")
        tap("Write NFC")
        awaitText("Hold the tag against the back of the phone")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag.discovered())
        awaitThat { tag.texts == listOf("C4:1E:00:00:00:01") }
        awaitThat { !viewModel.nfcStateFlow.value.isActive }
    }

    @Test
    fun aDeviceThatRefusesTheLinkStaysDisconnectedWithoutDetails() {
        open("Beacon")
        awaitText("Beacon")
        awaitText("Disconnected", substring = true)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Connected").fetchSemanticsNodes().isEmpty())
        assertTrue(requests.none { it.startsWith("/devices/") })
    }

    @Test
    fun detailsThatFailOverHttpShowTheError() {
        deviceInformation("Display Node", 0x2A24).value = "https://localhost:48443/devices/missing.json".toByteArray()
        open("Display Node")
        awaitText("HTTP 404", substring = true)
        awaitText("Error")
    }

    @Test
    fun nfcThatIsMissingOrOffIsShownWithTheWayToTheSettings() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        open("Thermo Node")
        tap("Write NFC".also { awaitText(it) })
        awaitText("This phone has no NFC")

        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        open("Thermo Node")
        tap("Write NFC".also { awaitText(it) })
        awaitText("NFC is off")
        tap("Open settings")
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aTransferThatIsNotAcknowledgedEndsInAnError() {
        StandInDevices.acknowledging = false
        open("Display Node")
        awaitText("Select file")
        tap("Select file")
        pick(pickedFile("picture.bin", ByteArray(1000)))
        tap("Confirm".also { awaitText(it) })
        awaitText("The transfer failed", timeout = 30_000)
    }
}
