/*
 * Drives UartViewModel against a Peripheral for the Thermo Node, checking what it writes to the
 * UART characteristic, the lines it logs, its exported log and its errorState. setUp builds a
 * fresh peripheral and view model for each test. The view model gets a SupervisorJob scope on
 * Dispatchers.Default, which tearDown cancels before closing the peripheral. Most tests first call
 * connectAndListen, so commands are only sent once the device has seen the notification setup.
 */
package app.uart

import android.app.Application
import android.bluetooth.BluetoothGatt
import androidx.test.core.app.ApplicationProvider
import com.juul.kable.Peripheral
import com.juul.kable.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.ble.StandInPeripheral
import stubs.host.AppTestRunner
import kotlin.uuid.toJavaUuid

@RunWith(AppTestRunner::class)
class UartViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * SupervisorJob keeps one failing child from cancelling the whole scope, so the view model's
     * later work can still run after an error.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var thermo: StandInPeripheral
    private lateinit var peripheral: Peripheral
    private lateinit var uart: UartViewModel

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(app)
        thermo = StandInDevices.putOnAir().getValue("Thermo Node")
        // Built from the address alone, with an empty configuration block.
        peripheral = Peripheral(thermo.address) { }
        uart = UartViewModel(peripheral, scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // Closed only after the view model's scope is cancelled.
        peripheral.close()
        StandInBluetooth.reset()
    }

    /** Connects as the device screen does, and waits until the log listens to the UART. */
    private fun connectAndListen() = runBlocking {
        // Bounds both the connect and the wait, so a device that never connects fails the test
        // after 10 s instead of hanging runBlocking.
        withTimeout(10_000) {
            peripheral.connect()
            // Polls every 20 ms for any write to the CCCD descriptor, which is the only sign here
            // that the log has subscribed.
            while (thermo.writes.none { it.descriptor == stubs.ble.CCCD }) kotlinx.coroutines.delay(20)
        }
    }

    private fun awaitLines(count: Int) = runBlocking {
        // Returns the first snapshot holding at least count lines; later lines may still arrive
        // after it.
        withTimeout(10_000) { uart.lines.first { it.size >= count } }
    }

    @Test
    fun sendsEachPartWithTheLineEndingAndLogsTheAnswersWithTheirTimes() {
        connectAndListen()
        // The '|' splits the input into two commands, and each is written with CRLF appended, as
        // the first assertion shows.
        uart.sendCommand("a|b", LineEnding.CRLF)
        // Four lines in all: the two outgoing commands and their two answers, which the assertions
        // expect to repeat the commands.
        val lines = awaitLines(4)

        val uartWrites = thermo.writes.filter { it.characteristic == ble.Uuids.uartWriteCharacteristic.toJavaUuid() }
        assertEquals(listOf("a\r\n", "b\r\n"), uartWrites.map { it.value.decodeToString() })
        // Outgoing lines are logged without their line ending.
        assertEquals(listOf("a" to false, "b" to false), lines.filterNot { it.isIncoming }.map { it.text to it.isIncoming })
        assertEquals(listOf("a", "b"), lines.filter { it.isIncoming }.map { it.text })
        // The log must already be in time order, so sorting it by time leaves it unchanged.
        assertEquals(lines.sortedBy { it.time }, lines)
        assertTrue(uart.chartData.isNotEmpty())
    }

    @Test
    fun exportsTheLogAsATextFileThroughTheFileProvider() = runBlocking {
        connectAndListen()
        uart.sendCommand("hello", LineEnding.LF)
        val lines = awaitLines(2)
        uart.shareLog(app)
        // exportedLogs emits a content URI once shareLog has written the file; first() takes that
        // one.
        val uri = withTimeout(10_000) { uart.exportedLogs.first() }
        val text = app.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
        // Each line becomes its time, then its text, each followed by a newline. For a time T and
        // the text hello, that is "T\nhello\n".
        assertEquals(lines.joinToString("") { "${it.time}\n${it.text}\n" }, text)
    }

    @Test
    fun aNewerCommandCancelsTheUnfinishedOneWithoutAnError() {
        connectAndListen()
        uart.sendCommand("a|b|c|d|e", LineEnding.LF)
        // Five parts keep the first command busy. Waiting for its first logged line makes sure it
        // has started before the second command arrives.
        runBlocking { withTimeout(10_000) { uart.lines.first { it.isNotEmpty() } } }
        // A newer command is expected to cancel the unfinished one: no error is recorded, and its
        // last part, e, never reaches the log.
        uart.sendCommand("z", LineEnding.LF)
        runBlocking { withTimeout(10_000) { uart.lines.first { lines -> lines.any { it.isIncoming && it.text == "z" } } } }
        assertEquals(null, uart.errorState.value)
        assertTrue(uart.lines.value.none { it.text == "e" })
    }

    @Test
    fun aFailedNotificationSetupIsShownAndTheLogListensAgainAfterAReconnect() {
        var refusals = 1
        // Only the first CCCD write fails. refusals-- compares 1 > 0 and leaves 0, so every later
        // write gets GATT_SUCCESS.
        thermo.writeHandlers[stubs.ble.CCCD] = { if (refusals-- > 0) BluetoothGatt.GATT_FAILURE else BluetoothGatt.GATT_SUCCESS }
        // Waits until the failed setup shows as errorState, not merely until the link is up.
        runBlocking { withTimeout(10_000) { peripheral.connect(); while (uart.errorState.value == null) delay(20) } }
        // The drop forces a reconnect, which must write the CCCD a second time; that write
        // succeeds.
        thermo.dropConnections()
        runBlocking {
            withTimeout(10_000) {
                // Waits until the drop is seen, so the loop below does not count the old
                // connection as a reconnect.
                while (peripheral.state.value !is State.Disconnected) delay(20)
                // Reconnects as the device screen does: a connect just after the drop may return unconnected.
                while (thermo.writes.count { it.descriptor == stubs.ble.CCCD } < 2) {
                    if (peripheral.state.value is State.Disconnected) peripheral.connect()
                    delay(20)
                }
            }
        }
        uart.sendCommand("again", LineEnding.LF)
        // An answer to this command shows that the log listens again after the reconnect.
        runBlocking { withTimeout(10_000) { uart.lines.first { lines -> lines.any { it.isIncoming && it.text == "again" } } } }
    }

    @Test
    fun aCommandToADeviceOutOfReachIsReportedAsTheError() {
        // With the device removed before any connect, sendCommand is expected to set errorState
        // and leave the log empty.
        StandInBluetooth.remove(thermo.address)
        uart.sendCommand("a", LineEnding.LF)
        // Polls every 50 ms for up to 20 s.
        runBlocking { withTimeout(20_000) { while (uart.errorState.value == null) kotlinx.coroutines.delay(50) } }
        assertTrue(uart.lines.value.isEmpty())
    }
}
