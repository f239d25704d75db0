/*
 * Tests DeviceUpgradeScreen. It covers the firmware list with its hidden entries, upgrades of two
 * devices that finish on the device screen, an upgrade from a picked file, a device without a
 * document of its own, and failures during download and upload. open composes the upgrade screen
 * until its onBack sets wentBack, after which the same content shows DeviceScreen on the same view
 * model. Progress is read from rows whose content description names each step's status.
 */
package app.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ble.StandInDevices
import stubs.http.ApiServer
import java.io.File
import java.util.zip.ZipFile
import kotlin.uuid.toJavaUuid

class DeviceUpgradeScreenTest : DeviceGraphTest() {
    /**
     * Compose state, so setting it from onBack recomposes the content into DeviceScreen in place.
     */
    private var wentBack by mutableStateOf(false)

    /** The upgrade screen, and the device screen once it goes back, as the device graph shows them. */
    private fun open(name: String) = open(name) { viewModel, nfc ->
        if (wentBack) DeviceScreen(viewModel, nfc, onBack = {}, onClickFirmwareUpgrade = {}, onClickUart = {})
        else DeviceUpgradeScreen(viewModel, onBack = { wentBack = true })
    }

    private fun served(path: String) = File(ApiServer.dataFolder, path)

    /**
     * A step is found by a node whose text contains its name and whose content description is the
     * status, for example Upload with done.
     */
    private fun step(name: String, status: String) = awaitThat {
        compose.onAllNodes(hasText(name, substring = true) and hasContentDescription(status)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Starts the upgrade and waits for each step to be done, then Done takes the user back to the
     * device, which reads its sensors again over the new link once refreshed.
     */
    private fun upgradeToDone(name: String, steps: List<String>) {
        tap("Start upgrade")
        steps.forEach { step(it, "done") }
        tap("Done")
        assertTrue(wentBack)
        // Sets the battery level to 50 on the device, so 50 % can only come from a read made after
        // the upgrade.
        devices.getValue(name).characteristic(gatt.Uuids.BATTERY_SERVICE.toJavaUuid(), gatt.Uuids.BATTERY_LEVEL_CHARACTERISTIC.toJavaUuid())
            .value = byteArrayOf(50)
        awaitText("Connected")
        settle()
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onLast().performClick() // refresh
        // 30 s, twice the default, allow for the device to be reached again.
        awaitText("50 %", timeout = 30_000)
    }

    /** Opens the firmware menu (it comes before the top bar's back arrow) and ticks its one item. */
    private fun showHidden() {
        tapIcon(0)
        // The menu item is any clickable node inside a popup.
        val item = hasAnyAncestor(isPopup()) and hasClickAction()
        awaitThat { compose.onAllNodes(item).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(item).performClick()
    }

    @Test
    fun listsTheDeviceFirmwaresAndTheHiddenOnesOnRequest() {
        open("Thermo Node")
        awaitText("1.3")
        awaitText("1.2")
        // The beta stays out of the list until showHidden is used.
        assertTrue(compose.onAllNodes(hasText("1.4-beta")).fetchSemanticsNodes().isEmpty())
        showHidden()
        awaitText("1.4-beta")
    }

    @Test
    fun upgradesThroughNordicDfuWithEachStep() {
        open("Thermo Node")
        awaitText("1.3")
        tap("1.3")
        upgradeToDone("Thermo Node", listOf("Download", "Prepare", "Upload", "Reset"))
        val zip = ZipFile(served("firmware/thermo-node-1.3.zip"))
        // The firmware is the archive's .bin entry, and the device must have received exactly
        // those bytes.
        val bin = zip.getInputStream(zip.entries().toList().first { it.name.endsWith(".bin") }).readBytes()
        assertArrayEquals(bin, StandInDevices.dfuTargets.getValue("C4:1E:00:00:00:01").firmware)
    }

    @Test
    fun upgradesThroughTheImageManagerWithEachStep() {
        open("Display Node")
        awaitText("2.0")
        tap("2.0")
        upgradeToDone("Display Node", listOf("Download", "Prepare", "Upload", "Reset"))
        // The bytes under key 0 of primary must equal the served binary.
        assertArrayEquals(served("firmware/display-node-2.0.bin").readBytes(), StandInDevices.mcuMgrTargets.getValue("C4:1E:00:00:00:02").primary[0])
    }

    @Test
    fun upgradesWithAPickedFile() {
        open("Display Node")
        awaitText("2.0")
        tap("Select file")
        pick(served("firmware/display-node-2.0.bin").copyTo(File(app.cacheDir, "uart/picked.bin"), overwrite = true))
        awaitText("picked.bin")
        // No Download step is expected for a file already on the phone.
        upgradeToDone("Display Node", listOf("Prepare", "Upload", "Reset"))
        assertArrayEquals(served("firmware/display-node-2.0.bin").readBytes(), StandInDevices.mcuMgrTargets.getValue("C4:1E:00:00:00:02").primary[0])
    }

    @Test
    fun aDeviceWhoseDocumentIsMissingGetsTheFirmwaresOfAChosenPredefinedDevice() {
        open("Unlisted Node")
        awaitText("Error: HTTP 404", substring = true)
        tap("Select device")
        awaitText("Thermo Node")
        tap("Thermo Node")
        awaitText("Predefined device: Thermo Node")
        awaitText("1.3")
        tap("Predefined device: Thermo Node")
        awaitText("Error: HTTP 404", substring = true)
        // Choosing the predefined device fetches its document. Tapping the choice again fetches
        // the device's own document, which fails again, giving three fetches in this order.
        assertEquals(listOf("/devices/unlisted-node.json", "/devices/thermo-node.json", "/devices/unlisted-node.json"),
            requests.filter { it.startsWith("/devices/") })
    }

    @Test
    fun aFirmwareThatFailsToDownloadMarksTheDownloadStep() {
        open("Thermo Node")
        awaitText("1.3")
        showHidden()
        awaitText("1.4-beta")
        tap("1.4-beta")
        tap("Start upgrade")
        awaitText("The upgrade failed")
        awaitText("HTTP 404", substring = true)
        // The failed download leaves the Download step in progress.
        step("Download", "in progress")
    }

    @Test
    fun aLinkThatDropsDuringTheUploadMarksTheUploadStep() {
        val target = StandInDevices.mcuMgrTargets.getValue("C4:1E:00:00:00:02")
        // Once 1_000 or more bytes have arrived, the hook clears itself so it acts once, then
        // drops the connections mid-upload.
        target.onUploadChunk = { received -> if (received >= 1_000) { onUploadChunk = null; peripheral.dropConnections() } }
        open("Display Node")
        awaitText("2.0")
        tap("2.0")
        tap("Start upgrade")
        awaitText("The upgrade failed", timeout = 30_000)
        step("Upload", "in progress")
        // The interrupted upload must leave primary empty.
        assertEquals(emptyMap<Int, ByteArray>(), target.primary)
    }
}
