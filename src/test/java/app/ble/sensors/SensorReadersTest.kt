/*
 * Reads battery, environmental and weight values from connected peripherals through the readers.
 * Each reader returns an Either whose Right holds readings that are Eithers again. A missing
 * service fails the outer level, while a missing characteristic or a bad value fails only that
 * inner reading.
 */
package app.ble.sensors

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import arrow.core.Either
import com.juul.kable.Peripheral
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
import java.io.IOException
import java.math.BigDecimal
import kotlin.uuid.toJavaUuid

@RunWith(AppTestRunner::class)
class SensorReadersTest {
    private lateinit var devices: Map<String?, StandInPeripheral>
    private val peripherals = mutableListOf<Peripheral>()

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(ApplicationProvider.getApplicationContext<Application>())
        devices = StandInDevices.putOnAir()
    }

    @After
    fun tearDown() {
        peripherals.forEach { it.close() }
        StandInBluetooth.reset()
    }

    private fun connected(name: String): Peripheral = runBlocking {
        // The peripheral is recorded before connect, so tearDown still closes it if connecting
        // exceeds 10_000 ms and throws.
        Peripheral(devices.getValue(name).address) { }.also { peripherals += it; withTimeout(10_000) { it.connect() } }
    }

    /**
     * Asserts Right and names the actual value on failure; the cast to T is unchecked, so a wrong
     * T fails only where the value is used.
     */
    private fun <T> Any.right(): T {
        assertTrue("expected Right, got $this", this is Either.Right<*>)
        @Suppress("UNCHECKED_CAST")
        return (this as Either.Right<T>).value
    }

    /**
     * This assumes a Left holding a Throwable; anything else throws ClassCastException.
     */
    private fun Any.leftMessage(): String? = ((this as Either.Left<*>).value as Throwable).message

    @Test
    fun readsTheBatteryLevelAsAnUnsignedPercentage() = runBlocking {
        val thermo = devices.getValue("Thermo Node")
        // 200.toByte() is -56 as a signed byte; reading back 200 shows the level is taken as
        // unsigned.
        thermo.characteristic(gatt.Uuids.BATTERY_SERVICE.toJavaUuid(), gatt.Uuids.BATTERY_LEVEL_CHARACTERISTIC.toJavaUuid()).value = byteArrayOf(200.toByte())
        val reading = BatteryLevelReader.read(connected("Thermo Node")).right<BatteryLevelReading>()
        assertEquals(200, reading.level.right<Int>())
    }

    @Test
    fun readsEveryTemperatureWithItsName() = runBlocking {
        val readings = EnvironmentalSensingReader.read(connected("Thermo Node")).right<ReadingList>().readings
        assertEquals(
            listOf(NamedValue("Inside", BigDecimal("21.50")), NamedValue("Outside", BigDecimal("-3.25"))),
            readings.map { it.right<NamedValue>() },
        )
    }

    @Test
    fun readsTheWeight() = runBlocking {
        val reading = WeightScaleReader.read(connected("Scale Node")).right<WeightReading>()
        // BigDecimal equality counts scale, so the value must be 50.000 with three decimals; 50.0
        // would fail.
        assertEquals(BigDecimal("50.000"), reading.weight.right<BigDecimal>())
    }

    @Test
    fun aMissingServiceIsAnErrorAndAMissingCharacteristicAnErrorInside() = runBlocking {
        val display = connected("Display Node")
        // The display device has neither service, so both reads fail at the outer level with the
        // service message.
        assertEquals("Weight scale service not found", WeightScaleReader.read(display).leftMessage())
        assertEquals("Environmental sensing service not found", EnvironmentalSensingReader.read(display).leftMessage())

        // A scale with the weight service but no characteristics; it is added to the map too, so
        // connected() finds it by name.
        val scale = StandInPeripheral("C4:1E:00:00:00:10", "Bare Scale", services = listOf(
            stubs.ble.StandInService(gatt.Uuids.WEIGHT_SCALE_SERVICE.toJavaUuid(), emptyList())))
        StandInBluetooth.add(scale)
        devices = devices + ("Bare Scale" to scale)
        val reading = WeightScaleReader.read(connected("Bare Scale")).right<WeightReading>()
        assertEquals("Weight characteristic not found", reading.weight.leftMessage())
    }

    @Test
    fun aShortReadIsAnErrorForThatReadingOnly() = runBlocking {
        // One byte where two are needed fails only the weight, as an IOException; the reading
        // itself is still Right.
        devices.getValue("Scale Node").characteristic(gatt.Uuids.WEIGHT_SCALE_SERVICE.toJavaUuid(), gatt.Uuids.WEIGHT_CHARACTERISTIC.toJavaUuid()).value = byteArrayOf(7)
        val reading = WeightScaleReader.read(connected("Scale Node")).right<WeightReading>()
        assertEquals("uint16 expected", reading.weight.leftMessage())
        assertTrue((reading.weight as Either.Left).value is IOException)
    }
}
