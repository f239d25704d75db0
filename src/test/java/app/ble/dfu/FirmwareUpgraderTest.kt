/*
 * Runs FirmwareUpgrader.startUpgrade for one device while ServiceHost drives the service,
 * collecting each FirmwareUpgradeState and any exception that ends the flow. A full upload must
 * end in Complete with the zip's app.bin on the target. A link dropped midway must end in an
 * exception, with no Complete state.
 */
package app.ble.dfu

import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import app.ui.device.FirmwareUpgradeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.host.AppTestRunner
import stubs.host.ServiceHost
import stubs.http.ApiServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipFile

@RunWith(AppTestRunner::class)
class FirmwareUpgraderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(Dispatchers.Default)
    private val host = ServiceHost(app)
    private val address = "C4:1E:00:00:00:01"
    private val states = CopyOnWriteArrayList<FirmwareUpgradeState>()
    @Volatile private var ended: Throwable? = null
    /**
     * This is set only by upgrade(); tearDown reads it, so each test must call upgrade() first.
     */
    private lateinit var job: Job

    private val firmware = File(ApiServer.dataFolder, "firmware/thermo-node-1.3.zip")

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(app)
        StandInDevices.putOnAir()
    }

    @After
    fun tearDown() {
        // Cancel first, then let the host run until the job has wound down, so nothing still uses
        // the service when the host shuts down and Bluetooth is reset.
        scope.cancel()
        host.runUntil { job.isCompleted }
        host.shutdown()
        StandInBluetooth.reset()
    }

    /** Collects the upgrade of the Thermo Node while the host runs the DFU service, until the flow ends. */
    private fun upgrade() {
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
        job = scope.launch {
            try {
                FirmwareUpgrader.startUpgrade(app, device, firmware.readBytes()).collect { states += it }
            } catch (e: Throwable) {
                // Every throwable, cancellation included, is kept here instead of failing the
                // coroutine.
                ended = e
            }
        }
        host.runUntil(60_000) { job.isCompleted }
    }

    @Test
    fun uploadsTheDfuPackageUntilComplete() {
        upgrade()
        assertEquals(null, ended)
        assertEquals(FirmwareUpgradeState.Complete.INSTANCE, states.last())
        assertTrue(states.any { it is FirmwareUpgradeState.Transferring && it.percent == 100 })
        val bin = ZipFile(firmware).use { it.getInputStream(it.getEntry("app.bin")).readBytes() }
        assertArrayEquals(bin, StandInDevices.dfuTargets.getValue(address).firmware)
    }

    @Test
    fun aLinkThatDropsMidUploadEndsTheFlow() {
        // The hook clears itself, so the drop happens once, when the count it gets reaches 4_000.
        StandInDevices.dfuTargets.getValue(address).onDataPacket = { received -> if (received >= 4_000) { onDataPacket = null; peripheral.dropConnections(8) } }
        upgrade()
        assertEquals("Upgrade failed", ended?.message)
        assertTrue(states.none { it == FirmwareUpgradeState.Complete.INSTANCE })
    }
}
