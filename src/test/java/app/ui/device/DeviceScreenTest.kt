/*
 * Tests DeviceScreen with each named device. It covers the connection state and information shown,
 * details fetched over HTTP, downloading and sharing device files, sending files and images to the
 * display, NFC tag writing and error states. Each test opens a device through the base class's
 * open with this screen. It then waits for texts, taps, and inspects what reached the devices, the
 * request log, the intents started and the transfers the view model went through.
 */
package app.ui.device

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.tellenor.calrenia.files.PrivateFileProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.ble.StandInDevices
import stubs.http.ApiServer
import stubs.nfc.StandInTag
import java.io.File

@OptIn(ExperimentalMaterial3Api::class)
class DeviceScreenTest : DeviceGraphTest() {
    /**
     * Every navigation callback is empty, so nothing leaves this screen during a test.
     */
    private fun open(name: String) = open(name) { viewModel, nfc ->
        DeviceScreen(viewModel, nfc, onBack = {}, onClickFirmwareUpgrade = {}, onClickUart = {})
    }

    @Test
    fun connectsAndShowsTheDeviceWithItsInformationAndDetails() {
        open("Display Node")
        awaitText("Display Node")
        awaitText("C4:1E:00:00:00:02")
        awaitText("Connected")
        awaitText("B2")
        awaitText("2.0")
        awaitText("Logs")

        // Counts fetches of the device document before tapping the third icon-only button, then
        // waits for one more, which shows the tap fetches the details again.
        val fetched = requests.count { it == "/devices/display-node.json" }
        tapIcon(2)
        awaitThat { requests.count { it == "/devices/display-node.json" } > fetched }

        awaitText("DN-0002")
        tap("DN-0002")
        // Tapping the serial copies it to the clipboard as its first item.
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
        // Opening again replaces the activity, so the second device is read by a new view model.
        open("Scale Node")
        awaitText("50 kg")
    }

    @Test
    fun downloadsTheDeviceFilesAndOpensOrSendsOneThroughAChooser() {
        open("Display Node")
        awaitText("Logs")
        tap("Logs")
        val folder = PrivateFileProvider.getDeviceFile(app, "C4:1E:00:00:00:02", "")
        // Waits until both files are in the folder, then checks the log's content.
        awaitThat { folder.list()?.size == 2 }
        assertEquals("boot\nready\n", File(folder, "log.txt").readText())

        // The second icon-only button opens the list of downloaded files.
        tapIcon(1)
        awaitText("Downloaded files")
        awaitText("config.ini")
        // View on the first file starts a chooser that wraps an ACTION_VIEW intent on a content
        // URI of the app's provider.
        compose.onAllNodesWithText("View").onFirst().performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.tellenor.calrenia.files", view.data!!.authority)

        // Send also goes through a chooser, wrapping ACTION_SEND with a stream that must be
        // readable and non-empty.
        compose.onAllNodesWithText("Send").onFirst().performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes().isNotEmpty() })
    }

    @Test
    fun sendsAPickedFileToTheDisplayWithProgress() {
        // 300 bytes: 0 to 255, then 0 to 43 once toByte wraps, so a change in order or length
        // fails the byte comparison.
        val bytes = ByteArray(300) { it.toByte() }
        open("Display Node")
        awaitText("Select file")
        tap("Select file")
        pick(pickedFile("picture.bin", bytes))
        awaitText("picture.bin")
        tap("Confirm")
        // Success must be the last state, with at least one Transferring before it.
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        assertTrue(transfers.any { it is UiDeviceTransferState.Transferring })
        assertArrayEquals(bytes, StandInDevices.received.getValue("C4:1E:00:00:00:02").toByteArray())
        // After success the flow is expected to fall back to None.
        awaitThat { viewModel.firmwareStateFlow.value == UiDeviceTransferState.None }
    }

    @Test
    fun sendsTheDefaultOrAPickedImageToTheDisplayAsDitheredBits() {
        open("Display Node")
        awaitText("Logs")
        // Open takes the default image, with no file picked.
        tap("Open")
        awaitThat { viewModel.firmwareStateFlow.value is UiDeviceTransferState.SelectionImage }
        tap("Confirm")
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        // 16 * 16 / 8 = 32 bytes, a 16 by 16 image at one bit per pixel.
        assertEquals(16 * 16 / 8, StandInDevices.received.getValue("C4:1E:00:00:00:02").size())
        awaitThat { viewModel.firmwareStateFlow.value == UiDeviceTransferState.None }
        // Cleared so that the second transfer's bytes are counted alone.
        StandInDevices.received.clear()

        tap("Select file")
        // The PNG from the HTTP data folder is copied under cacheDir/uart, where pickedFile also
        // writes, before it is picked.
        pick(File(ApiServer.dataFolder, "images/display-node.png").copyTo(File(app.cacheDir, "uart/photo.png"), overwrite = true))
        awaitThat { viewModel.firmwareStateFlow.value is UiDeviceTransferState.SelectionImage }
        tap("Confirm")
        awaitThat { transfers.lastOrNull() == UiDeviceTransferState.Success }
        // The picked image must also arrive as 32 bytes.
        assertEquals(16 * 16 / 8, StandInDevices.received.getValue("C4:1E:00:00:00:02").size())
    }

    @Test
    fun writesTheDeviceAddressOnAnNfcTag() {
        // The tag starts with the text old. After the write it must hold only the Thermo Node's
        // address.
        val tag = StandInTag("old")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        open("Thermo Node")
        awaitText("Write NFC")
        tap("Write NFC")
        awaitText("Hold the tag against the back of the phone")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag.discovered())
        awaitThat { tag.texts == listOf("C4:1E:00:00:00:01") }
        // The NFC session is expected to end by itself after the write.
        awaitThat { !viewModel.nfcStateFlow.value.isActive }
    }

    @Test
    fun aDeviceThatRefusesTheLinkStaysDisconnectedWithoutDetails() {
        open("Beacon")
        awaitText("Beacon")
        awaitText("Disconnected", substring = true)
        // Waits for idle first, so any late composition is included before checking that Connected
        // is absent.
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Connected").fetchSemanticsNodes().isEmpty())
        // No device document may be requested when the device has not connected.
        assertTrue(requests.none { it.startsWith("/devices/") })
    }

    @Test
    fun detailsThatFailOverHttpShowTheError() {
        // Points the details at a document the server does not have, so the fetch is expected to
        // fail with HTTP 404.
        deviceInformation("Display Node", 0x2A24).value = "https://localhost:48443/devices/missing.json".toByteArray()
        open("Display Node")
        awaitText("HTTP 404", substring = true)
        awaitText("Error")
    }

    @Test
    fun nfcThatIsMissingOrOffIsShownWithTheWayToTheSettings() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        open("Thermo Node")
        tap("Write NFC")
        awaitText("This phone has no NFC")

        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        // Reopened so the screen starts over with NFC present but turned off.
        open("Thermo Node")
        tap("Write NFC")
        awaitText("NFC is off")
        tap("Open settings")
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aTransferThatIsNotAcknowledgedEndsInAnError() {
        // Restored in tearDown. With it off, the transfer must end in the failure text within 30
        // s.
        StandInDevices.acknowledging = false
        open("Display Node")
        awaitText("Select file")
        tap("Select file")
        pick(pickedFile("picture.bin", ByteArray(1000)))
        tap("Confirm")
        awaitText("The transfer failed", timeout = 30_000)
    }
}
