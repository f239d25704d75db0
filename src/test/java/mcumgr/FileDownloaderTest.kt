package mcumgr

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import app.ui.device.FirmwareUpgradeState
import com.tellenor.calrenia.files.PrivateFileProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import outcome.FileFailure
import outcome.Success
import stubs.ble.McuMgrTarget
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.host.AppTestRunner
import stubs.http.ApiServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(AppTestRunner::class)
class FileDownloaderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val address = "C4:1E:00:00:00:02"
    private lateinit var device: BluetoothDevice
    private lateinit var target: McuMgrTarget

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(app)
        StandInDevices.putOnAir()
        target = StandInDevices.mcuMgrTargets.getValue(address)
        device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
    }

    @After
    fun tearDown() = StandInBluetooth.reset()

    private fun firmware(name: String) = File(ApiServer.dataFolder, "firmware/$name").readBytes()

    /** The states of an upload, and what ended it if not its completion. */
    private fun collect(flow: Flow<FirmwareUpgradeState>): Pair<List<FirmwareUpgradeState>, Throwable?> {
        // A thread-safe list that still holds the states collected before a failure, since
        // runCatching hands the failure back as the second value instead of throwing it.
        val states = CopyOnWriteArrayList<FirmwareUpgradeState>()
        // A timeout ends up in the error as well, as TimeoutCancellationException.
        val error = runBlocking { runCatching { withTimeout(30_000) { flow.collect { states += it } } }.exceptionOrNull() }
        return states to error
    }

    @Test
    fun downloadsTheListedFilesIntoTheDevicesFolder() = runBlocking {
        val results = FileDownloader.downloadFiles(app, device, listOf("/lfs/log.txt", "/lfs/config.ini"))
        // Each path gets a result in request order; Success is compared by equality.
        assertEquals(listOf(Success, Success), results)
        assertEquals("boot\nready\n", PrivateFileProvider.getDeviceFile(app, address, "log.txt").readText())
        assertEquals("[display]\nwidth=16\nheight=16\n", PrivateFileProvider.getDeviceFile(app, address, "config.ini").readText())
    }

    @Test
    fun aFileTheDeviceLacksFailsAloneAndLeavesNoFile() = runBlocking {
        // The missing file comes first, so this shows its failure leaves the next download
        // running; the target answers RC_NO_ENTRY for an unknown name.
        val results = FileDownloader.downloadFiles(app, device, listOf("/lfs/none.txt", "/lfs/log.txt"))
        assertTrue(results[0] is FileFailure<*>)
        assertEquals(Success, results[1])
        // No file is created for the failed name, not even an empty one.
        assertFalse(PrivateFileProvider.getDeviceFile(app, address, "none.txt").exists())
    }

    @Test
    fun uploadsAnImageWithProgressThenTestsResetsAndConfirmsIt() {
        val image = firmware("display-node-2.0.bin")
        val (states, error) = collect(FileDownloader.uploadImage(app, device, image))
        assertEquals(null, error)
        assertEquals(FirmwareUpgradeState.Validating.INSTANCE, states.first())
        val percents = states.filterIsInstance<FirmwareUpgradeState.Transferring>().mapNotNull { it.percent }
        assertEquals(100, percents.last())
        // Percents must never go backwards and must end at 100.
        assertEquals(percents.sorted(), percents)
        assertEquals(3, states.count { it == FirmwareUpgradeState.Confirming.INSTANCE })
        assertEquals(FirmwareUpgradeState.Complete.INSTANCE, states.last())
        // Image 0's primary slot holds the exact upload only once test and reset have swapped it
        // in; afterwards only image 0 may be confirmed.
        assertArrayEquals(image, target.primary[0])
        assertEquals(setOf(0), target.confirmed)
    }

    @Test
    fun uploadsThePackagedImageThatTheManifestNames() {
        // The package's manifest names display-node.bin, so the device must end up with that
        // entry's bytes rather than the zip's.
        val zip = firmware("display-node-2.1.zip")
        val (states, _) = collect(FileDownloader.uploadImage(app, device, zip))
        assertEquals(FirmwareUpgradeState.Complete.INSTANCE, states.last())
        val packaged = entryOf(zip, "display-node.bin")
        assertArrayEquals(packaged, target.primary[0])
    }

    @Test
    fun aLinkThatDropsMidUploadEndsTheFlow() {
        // The hook runs on the target after each chunk: once 1,000 bytes are in, it clears itself
        // so it fires once and drops the link; the flow must fail with "Upgrade failed", no
        // Complete, and no image swapped into a primary slot.
        target.onUploadChunk = { received -> if (received >= 1_000) { onUploadChunk = null; peripheral.dropConnections() } }
        val (states, error) = collect(FileDownloader.uploadImage(app, device, firmware("display-node-2.0.bin")))
        assertEquals("Upgrade failed", error?.message)
        assertFalse(states.contains(FirmwareUpgradeState.Complete.INSTANCE))
        assertTrue(target.primary.isEmpty())
    }

    @Test
    fun aPackageWithoutItsManifestIsRefused() {
        // A zip holding one binary entry and no manifest; the upload must fail with "ImageSet
        // creation failed" after Validating alone.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("display-node.bin")); it.write(ByteArray(64)); it.closeEntry() }
        }.toByteArray()
        val (states, error) = collect(FileDownloader.uploadImage(app, device, zip))
        assertEquals("ImageSet creation failed", error?.message)
        assertEquals(listOf(FirmwareUpgradeState.Validating.INSTANCE), states)
    }

    private fun entryOf(zip: ByteArray, name: String): ByteArray {
        // ZipFile reads from a file, so the bytes go into a temp file that is deleted when the JVM
        // exits.
        val file = File.createTempFile("package", ".zip").apply { writeBytes(zip); deleteOnExit() }
        return ZipFile(file).use { it.getInputStream(it.getEntry(name)).readBytes() }
    }
}
