/*
 * Checks that AdvertisementScanner's device list settles on the expected names in order, and
 * shrinks when one device's address is removed. setUp powers on StandInBluetooth and puts
 * StandInDevices on air before each test. tearDown cancels the collecting scope before resetting
 * the Bluetooth state.
 */
package app.scan

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.host.AppTestRunner
import java.time.Duration

@RunWith(AppTestRunner::class)
class AdvertisementScannerTest {
    /**
     * Cancelled in tearDown so that the collection a test launches here does not outlive it.
     */
    private val scope = MainScope()

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(ApplicationProvider.getApplicationContext<Application>())
        StandInDevices.putOnAir()
    }

    @After
    fun tearDown() {
        scope.cancel()
        StandInBluetooth.reset()
    }

    /** Runs the main looper, with its clock, until the scanner's list is [expected]. */
    private fun AdvertisementScanner.awaitNames(expected: List<String>, timeoutMs: Long = 15_000) {
        // The deadline is in nanoseconds: 15_000 ms times 1_000_000 is 1.5e10 ns, measured on the
        // monotonic System.nanoTime.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (devices.value.map { it.name } != expected && System.nanoTime() < end) {
            // Each pass moves the looper clock on 100 ms, which runs the posted and delayed work
            // due in that span. It then sleeps 20 ms of real time so work on other threads can
            // land. The loop ends as soon as the names match.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Asserted after the loop, so a timeout fails with both lists shown instead of returning
        // quietly.
        assertEquals(expected, devices.value.map { it.name })
    }

    @Test
    fun listsNamedConnectableNearbyDevicesByNameAndDropsOnesThatStopAdvertising() {
        val scanner = AdvertisementScanner()
        // Collecting keeps the devices flow active, and the values themselves are dropped because
        // awaitNames reads devices.value.
        scope.launch(Dispatchers.Main) { scanner.devices.collect {} }
        // The list is expected sorted by name.
        scanner.awaitNames(listOf("Display Node", "Scale Node", "Thermo Node", "Unlisted Node"))

        StandInBluetooth.remove("C4:1E:00:00:00:03")
        // C4:1E:00:00:00:03 is the address whose removal drops Scale Node. The wait is 30 s here,
        // double the default.
        scanner.awaitNames(listOf("Display Node", "Thermo Node", "Unlisted Node"), timeoutMs = 30_000)
    }
}
