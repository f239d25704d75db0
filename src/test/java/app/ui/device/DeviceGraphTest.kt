/*
 * Serves as the base for the device screen tests. A test calls open, which launches a
 * ComponentActivity, builds FirmwareUpdateViewModel through a ViewModelProvider factory and sets
 * the given composable as the activity's content. setUp powers on StandInBluetooth, puts
 * StandInDevices on air, starts the shared ApiServer and registers NFC and the activity with the
 * package manager, and tearDown undoes these. The view model's HTTP client records each request
 * path in requests, and every firmware state it emits is appended to transfers, which tests
 * inspect. awaitThat moves the compose clock and pumps the ServiceHost on each check.
 */
package app.ui.device

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import gatt.Uuids.assigned
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.ble.StandInPeripheral
import stubs.host.AppTestRunner
import stubs.host.ServiceHost
import stubs.http.ApiServer
import java.io.File
import java.util.Collections
import kotlin.uuid.toJavaUuid

/**
 * Hosts a screen of the device graph in an activity, with its view model built as the program builds
 * it (its saved state holding the device's address), the stand-in devices and the HTTP stand-in.
 */
@RunWith(AppTestRunner::class)
abstract class DeviceGraphTest {
    /**
     * The empty rule sets no content itself; open supplies it through the launched activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled in setUp from putOnAir, keyed by name, and used to look up each device's address.
     */
    protected lateinit var devices: Map<String?, StandInPeripheral>
    protected var scenario: ActivityScenario<ComponentActivity>? = null
    protected lateinit var activity: ComponentActivity
    protected lateinit var viewModel: FirmwareUpdateViewModel
    /**
     * Synchronized, because the interceptor adds to it from the HTTP client's threads while the
     * test thread reads it.
     */
    protected val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Every state the firmware flow emits, in order, appended from the watcher's Default threads.
     */
    protected val transfers = Collections.synchronizedList(mutableListOf<UiDeviceTransferState>())
    /**
     * Cancelled first in tearDown, which stops the transfers collection before the activity
     * closes.
     */
    protected val watcher = CoroutineScope(Dispatchers.Default)
    /**
     * Built on first use rather than with the test instance.
     */
    private val host by lazy { ServiceHost(app) }

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(app)
        devices = StandInDevices.putOnAir()
        ApiServer.startShared()
        // Declares the NFC system feature on the package manager.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // ActivityScenario.launch needs ComponentActivity to resolve within the app's package, so
        // it is registered here.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
    }

    @After
    fun tearDown() {
        watcher.cancel()
        scenario?.close()
        host.shutdown()
        StandInBluetooth.reset()
        // acknowledging lives on a shared object and some tests turn it off, so it is restored for
        // the next test.
        StandInDevices.acknowledging = true
        // Undoes NFC adapter changes a test made, such as removing the hardware.
        ShadowNfcAdapter.reset()
    }

    /** Opens [screen] for one stand-in device. */
    protected fun open(name: String, screen: @Composable (FirmwareUpdateViewModel, NfcController) -> Unit) {
        // Opening again closes the earlier activity, so a test can open several devices in turn,
        // each with a new view model.
        scenario?.close()
        // The network interceptor records the encoded path of each request, such as
        // /devices/display-node.json, then passes the request on unchanged.
        val http = OkHttpClient.Builder().addNetworkInterceptor { chain ->
            requests += chain.request().url.encodedPath
            chain.proceed(chain.request())
        }.build()
        // onActivity runs this block once the activity is up, so activity, viewModel and the
        // content are set before launch returns.
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            this.activity = activity
            // The controller is registered as a lifecycle observer of the activity.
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
            activity.setContent { screen(viewModel, nfc) }
        }
    }

    protected fun awaitText(text: String, substring: Boolean = false, timeout: Long = 15_000) =
        awaitThat(timeout) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits, letting the main thread run what the app posts to it and the host run the services it starts. */
    protected fun awaitThat(timeout: Long = 15_000, condition: () -> Boolean) = compose.waitUntil(timeout) {
        // When a test has turned autoAdvance off, each check moves the compose clock on 100 ms by
        // hand, so animations and delayed frames still progress while waiting.
        if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeBy(100)
        // Runs the services the app has started on the host.
        host.pump()
        condition()
    }

    protected fun tap(text: String) {
        awaitText(text)
        settle()
        // Scrolling can fail, for example on a node outside a scrollable container. runCatching
        // ignores that failure, so the click still happens.
        compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Lets what appears finish its animation first, where the test moves the clock by hand. */
    protected fun settle() {
        // A second of manual clock lets enter animations finish before nodes are looked up or
        // clicked. With autoAdvance on, the clock moves by itself.
        if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeBy(1_000)
    }

    /** The buttons that show an icon alone, in the order of the screen. */
    protected fun tapIcon(index: Int) = settle().run {
        // index counts the icon-only clickable nodes in the order the semantics tree lists them,
        // starting at 0.
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[index].performClick()
    }

    protected fun deviceInformation(name: String, number: Int) =
        devices.getValue(name).characteristic(gatt.DeviceInfoService.serviceUuid.toJavaUuid(), assigned(number).toJavaUuid())

    /** Answers the document picker with a file that the app's FileProvider shares. */
    protected fun pick(file: File) {
        // Takes the activity the app last started for a result and checks that it is the content
        // picker.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // Turns the file into a content URI of the app's file provider and returns it to the
        // picker as a successful result.
        val uri = FileProvider.getUriForFile(app, "com.tellenor.calrenia.files", file)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    protected fun pickedFile(name: String, bytes: ByteArray) =
        File(app.cacheDir, "uart/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
}
