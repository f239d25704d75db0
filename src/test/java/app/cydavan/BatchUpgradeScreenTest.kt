/*
 * Drives the batch screen, composed in a bare activity, with FirmwareUpgradeViewModel built from
 * saved state holding device addresses and a check-or-update flag. The PageFetcher uses an
 * intercepted OkHttpClient that records request paths and can hold device-document requests or
 * fail firmware downloads. Results are checked through on-screen texts, the callbacks and the
 * bytes the device targets received.
 */
package app.cydavan

import android.bluetooth.BluetoothManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ActivityScenario
import api.PageFetcher
import app.ui.device.DeviceGraphTest
import gatt.Uuids.assigned
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ble.StandInDevices
import stubs.http.ApiServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipFile
import kotlin.uuid.toJavaUuid

/** The batch screen for several stand-in devices, with its view model built from the route's saved state. */
class BatchUpgradeScreenTest : DeviceGraphTest() {
    private lateinit var batch: FirmwareUpgradeViewModel
    /**
     * Ids handed to the screen's open callback, in call order.
     */
    private val opened = mutableListOf<String>()
    private var wentBack = false
    /**
     * While true, firmware downloads get an HTTP 500 without reaching the server.
     */
    private var failDownloads = false
    /**
     * When set, each device-document request blocks on OkHttp's calling thread until the latch is
     * counted down.
     */
    private var held: CountDownLatch? = null

    private fun openBatch(names: List<String>, isUpdate: Boolean) {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            // The path is recorded before any blocking or failing, so held and failed requests are
            // counted too.
            requests += path
            if (path.startsWith("/devices/")) held?.await()
            if (failDownloads && path.startsWith("/firmware/")) {
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                    .body("".toResponseBody()).build()
            } else chain.proceed(chain.request())
        }.build()
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            batch = ViewModelProvider(activity, viewModelFactory {
                initializer {
                    // The view model is built from two saved-state entries: the addresses in the
                    // given name order and the check-or-update flag.
                    FirmwareUpgradeViewModel(
                        createSavedStateHandle().apply {
                            set("addresses", names.map { devices.getValue(it).address }.toTypedArray())
                            set("isUpdate", isUpdate)
                        },
                        PageFetcher(app, http),
                        app.getSystemService(BluetoothManager::class.java)!!,
                        app,
                    )
                }
            })[FirmwareUpgradeViewModel::class.java]
            activity.setContent {
                CydaVanUpgradeScreen.CydaVanUpgradeScreen(batch, { wentBack = true }, { id: String -> opened += id }, currentComposer, 0)
            }
        }
    }

    private fun information(name: String, number: Int, value: String) {
        // Writes the string's bytes into the device-information characteristic with that assigned
        // number, before the screen reads it.
        devices.getValue(name).characteristic(gatt.DeviceInfoService.serviceUuid.toJavaUuid(), assigned(number).toJavaUuid()).value = value.toByteArray()
    }

    private fun served(path: String) = File(ApiServer.dataFolder, path)

    private fun finished() = awaitThat(30_000) { batch.isFinished }

    /** The pause/resume button comes last; its label is kept out of the semantics by Material. */
    private fun toggle() = compose.onAllNodes(hasClickAction()).onLast().performClick()

    /**
     * hasText("", substring = true) matches any node with text, since every string contains "", so
     * its negation keeps only clickable nodes without text inside a scrollable list.
     */
    private val details = hasClickAction() and !hasText("", substring = true) and hasAnyAncestor(hasScrollToIndexAction())

    @Test
    fun checkModeReadsEachDeviceAndShowsUpToDateOrTheNewerVersion() {
        // With its version set to 2.1, the display device counts as up to date; the thermo device
        // shows 1.2 and is offered 1.3.
        information("Display Node", 0x2A26, "2.1")
        openBatch(listOf("Thermo Node", "Display Node"), isUpdate = false)
        awaitText("Check firmware")
        awaitText("Version 1.2 \u279c 1.3 \u2b06\ufe0f")
        awaitText("Up to date")
        awaitText("Version 2.1 \u2705")
        finished()
        // Check mode fetches each device document once, in list order, and no firmware.
        assertEquals(listOf("/devices/thermo-node.json", "/devices/display-node.json"), requests.filter { it.startsWith("/devices/") })
        assertTrue(requests.none { it.startsWith("/firmware/") })
        awaitThat { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 5 }
    }

    @Test
    fun updateModeUploadsThroughNordicDfuAndTheImageManager() {
        openBatch(listOf("Thermo Node", "Display Node"), isUpdate = true)
        awaitText("Update firmware")
        awaitText("Version 1.2 \u279c 1.3 \u2705", timeout = 60_000)
        awaitText("Version 2.0 \u279c 2.1 \u2705", timeout = 60_000)
        // Each target must hold the .bin from its own zip: the firmware for the DFU target, and
        // primary[0] for the image manager target.
        val thermo = ZipFile(served("firmware/thermo-node-1.3.zip"))
        assertArrayEquals(thermo.getInputStream(thermo.entries().toList().first { it.name.endsWith(".bin") }).readBytes(),
            StandInDevices.dfuTargets.getValue("C4:1E:00:00:00:01").firmware)
        val display = ZipFile(served("firmware/display-node-2.1.zip"))
        assertArrayEquals(display.getInputStream(display.entries().toList().first { it.name.endsWith(".bin") }).readBytes(),
            StandInDevices.mcuMgrTargets.getValue("C4:1E:00:00:00:02").primary[0])
    }

    @Test
    fun pauseStopsTheCurrentCheckAndResumeRunsItAgainThenGoesOn() {
        held = CountDownLatch(1)
        openBatch(listOf("Thermo Node", "Display Node"), isUpdate = false)
        // The latch holds the first device-document request, so the toggle pauses the batch while
        // that request is in flight.
        awaitText("Checking\u2026")
        awaitThat { requests.isNotEmpty() }
        toggle()
        assertTrue(batch.isPaused)
        // Releasing the latch lets the held request finish; while paused, both rows must go back
        // to Waiting.
        held!!.countDown()
        awaitThat { compose.onAllNodesWithText("Waiting").fetchSemanticsNodes().size == 2 }
        // Waiting a second and checking again shows the batch does not go on by itself while
        // paused.
        Thread.sleep(1_000)
        awaitThat { compose.onAllNodesWithText("Waiting").fetchSemanticsNodes().size == 2 }
        assertEquals(listOf("/devices/thermo-node.json"), requests.filter { it.startsWith("/devices/") })
        awaitThat { compose.onAllNodes(details and isEnabled()).fetchSemanticsNodes().size == 2 }
        toggle()
        finished()
        // Resuming runs the interrupted check again, so the thermo document is fetched twice
        // before the display one.
        assertEquals(listOf("/devices/thermo-node.json", "/devices/thermo-node.json", "/devices/display-node.json"),
            requests.filter { it.startsWith("/devices/") })
    }

    @Test
    fun aRowOrItsDetailsButtonHandsOnTheDeviceAddress() {
        openBatch(listOf("Thermo Node", "Display Node"), isUpdate = false)
        // Tapping a row hands on that device's address; the first details button hands on the
        // first device's address.
        tap("Display Node")
        assertEquals(listOf("C4:1E:00:00:00:02"), opened)
        finished()
        awaitThat { compose.onAllNodes(details and isEnabled()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(details)[0].performClick()
        assertEquals(listOf("C4:1E:00:00:00:02", "C4:1E:00:00:00:01"), opened)
        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(wentBack)
    }

    @Test
    fun checkFailuresAreShownPerDevice() {
        // A missing document URL is expected to show as a network error and a version of v2 as an
        // unknown format; the scale device shows as unsupported.
        information("Thermo Node", 0x2A24, "localhost:48443/devices/missing.json")
        information("Display Node", 0x2A26, "v2")
        openBatch(listOf("Scale Node", "Thermo Node", "Display Node"), isUpdate = false)
        awaitText("Unsupported device \u26a0\ufe0f")
        awaitText("Network error \u26a0\ufe0f")
        awaitText("Unknown version format v2 \u26a0\ufe0f")
        finished()
    }

    @Test
    fun updateFailuresAreShownPerDevice() {
        failDownloads = true
        openBatch(listOf("Thermo Node"), isUpdate = true)
        awaitText("Firmware download error \u26a0\ufe0f")
        finished()
        // The flag is reset before the second batch, so its failure comes from the upload, not the
        // download.
        failDownloads = false
        val target = StandInDevices.mcuMgrTargets.getValue("C4:1E:00:00:00:02")
        // The hook clears itself and drops the link once the count it gets reaches 1_000, so the
        // upload fails and primary stays empty.
        target.onUploadChunk = { received -> if (received >= 1_000) { onUploadChunk = null; peripheral.dropConnections() } }
        openBatch(listOf("Display Node"), isUpdate = true)
        awaitText("Upgrade error. Cause:", substring = true, timeout = 60_000)
        assertEquals(emptyMap<Int, ByteArray>(), target.primary)
    }
}
