/*
 * The stand-in devices (not real ones): read from a data file, stubs/data/ble/devices.json unless
 * the system property stubs.ble.devices names another, and built into stand-in peripherals with
 * the services that the app looks for, their UUIDs taken from the app's own classes.
 */
package stubs.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.uuid.Uuid
import kotlin.uuid.toJavaUuid

@Serializable
class DeviceSpec(
    val address: String,
    val name: String? = null,
    val rssi: Int = -60,
    val connectable: Boolean = true,
    /** Battery level in percent. */
    val battery: Int? = null,
    /** Named temperatures in degrees Celsius. */
    val temperatures: List<TemperatureSpec> = emptyList(),
    /** Weight in kilograms. */
    val weightKg: Double? = null,
    /** Serves the UART, which answers each line written to it with that line. */
    val uart: Boolean = false,
    /** Serves the display, which acknowledges each image chunk and keeps the bytes. */
    val display: Boolean = false,
    /** Serves Nordic's Secure DFU, which keeps the firmware it receives. */
    val dfu: Boolean = false,
    /** Serves the image and file-system manager, with these files (path to text). */
    val mcumgr: Boolean = false,
    val files: Map<String, String> = emptyMap(),
    /**
     * The device information service's characteristics, by assigned number in hex, in this order;
     * the app takes the value of 2A24 as the URL of the device's document on the API server.
     */
    val information: Map<String, String> = emptyMap(),
)

@Serializable
class TemperatureSpec(val name: String, val celsius: Double)

object StandInDevices {
    private val uartService = ble.Uuids.uartService.java
    private val uartRead = ble.Uuids.uartReadCharacteristic.java
    private val uartWrite = ble.Uuids.uartWriteCharacteristic.java
    private val displayService = ble.gatt.Uuids.serviceUuid.java
    private val displayWrite = ble.gatt.Uuids.writeCharacteristicUuid.java
    private val displayNotify = ble.gatt.Uuids.notifyCharacteristicUuid.java

    private val Uuid.java: UUID get() = toJavaUuid()

    val dataFile: File
        get() = File(System.getProperty("stubs.ble.devices") ?: File(System.getProperty("stubs.data") ?: File(System.getProperty("stubs.dir", "stubs"), "data").path, "ble/devices.json").path)

    fun load(file: File = dataFile): List<DeviceSpec> = Json.decodeFromString(file.readText())

    /** Puts every device of the data file on the air; returns them by name. */
    fun putOnAir(specs: List<DeviceSpec> = load()): Map<String?, StandInPeripheral> =
        specs.map { build(it) }.onEach { StandInBluetooth.add(it) }.associateBy { it.name }

    fun build(spec: DeviceSpec): StandInPeripheral {
        val services = buildList {
            if (spec.information.isNotEmpty()) add(StandInService(gatt.DeviceInfoService.serviceUuid.java, spec.information.map { (number, value) ->
                StandInCharacteristic(gatt.Uuids.assigned(number.toInt(16)).java, PROPERTY_READ, value.toByteArray())
            }))
            spec.battery?.let { add(StandInService(gatt.Uuids.BATTERY_SERVICE.java, listOf(StandInCharacteristic(gatt.Uuids.BATTERY_LEVEL_CHARACTERISTIC.java, PROPERTY_READ, byteArrayOf(it.toByte()))))) }
            if (spec.temperatures.isNotEmpty()) add(StandInService(gatt.Uuids.ENVIRONMENTAL_SENSING_SERVICE.java, spec.temperatures.map {
                StandInCharacteristic(gatt.Uuids.TEMPERATURE_CHARACTERISTIC.java, PROPERTY_READ, littleEndian16((it.celsius * 100).roundToInt()),
                    listOf(StandInDescriptor(gatt.Uuids.CHARACTERISTIC_USER_DESCRIPTION_DESCRIPTOR.java, it.name.toByteArray())))
            }))
            spec.weightKg?.let { add(StandInService(gatt.Uuids.WEIGHT_SCALE_SERVICE.java, listOf(StandInCharacteristic(gatt.Uuids.WEIGHT_CHARACTERISTIC.java, PROPERTY_READ, littleEndian16((it / 0.005).roundToInt()))))) }
            if (spec.uart) add(StandInService(uartService, listOf(
                StandInCharacteristic(uartRead, PROPERTY_NOTIFY),
                StandInCharacteristic(uartWrite, PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE),
            )))
            if (spec.display) add(StandInService(displayService, listOf(
                StandInCharacteristic(displayWrite, PROPERTY_WRITE_NO_RESPONSE),
                StandInCharacteristic(displayNotify, PROPERTY_NOTIFY),
            )))
            if (spec.dfu) add(StandInService(SecureDfu.SERVICE, listOf(
                StandInCharacteristic(SecureDfu.CONTROL_POINT, PROPERTY_WRITE or PROPERTY_NOTIFY),
                StandInCharacteristic(SecureDfu.PACKET, PROPERTY_WRITE_NO_RESPONSE),
            )))
            if (spec.mcumgr) add(StandInService(io.runtime.mcumgr.ble.Smp.SERVICE, listOf(
                StandInCharacteristic(io.runtime.mcumgr.ble.Smp.CHARACTERISTIC, PROPERTY_WRITE_NO_RESPONSE or PROPERTY_NOTIFY),
            )))
        }
        return StandInPeripheral(spec.address, spec.name, spec.rssi, spec.connectable, services).apply {
            if (spec.uart) writeHandlers[uartWrite] = answerLines()
            if (spec.display) writeHandlers[displayWrite] = acknowledgeChunks()
            if (spec.dfu) dfuTargets[address] = SecureDfuTarget(this)
            if (spec.mcumgr) mcuMgrTargets[address] = McuMgrTarget(this, spec.files.mapValuesTo(java.util.concurrent.ConcurrentHashMap()) { it.value.toByteArray() })
        }
    }

    private fun littleEndian16(value: Int) = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value.toShort()).array()

    /** Collects what is written and notifies each complete line back, without its ending. */
    private fun answerLines(): StandInPeripheral.(StandInWrite) -> Int {
        val pending = StringBuilder()
        return { write ->
            pending.append(write.value.decodeToString())
            while (true) {
                val end = pending.indexOfFirst { it == '\n' || it == '\r' }
                if (end < 0) break
                val line = pending.substring(0, end)
                pending.delete(0, end + 1)
                if (line.isNotEmpty()) notify(uartService, uartRead, line.toByteArray())
            }
            BluetoothGatt.GATT_SUCCESS
        }
    }

    /**
     * Keeps each chunk ([last, offset high, offset low] + bytes) at its offset in [received] and
     * acknowledges it with a notification starting 0x01.
     */
    private fun acknowledgeChunks(): StandInPeripheral.(StandInWrite) -> Int = { write ->
        val offset = (write.value[1].toInt() and 0xFF shl 8) or (write.value[2].toInt() and 0xFF)
        val image = received.getOrPut(address) { ByteArrayOutputStream() }
        synchronized(image) {
            if (offset == 0) image.reset()
            image.write(write.value, 3, write.value.size - 3)
        }
        if (acknowledging) notify(displayService, displayNotify, byteArrayOf(1))
        BluetoothGatt.GATT_SUCCESS
    }

    /** The DFU and image-manager sides of the devices that serve them, by address. */
    val dfuTargets: MutableMap<String, SecureDfuTarget> = java.util.concurrent.ConcurrentHashMap()
    val mcuMgrTargets: MutableMap<String, McuMgrTarget> = java.util.concurrent.ConcurrentHashMap()

    /** The image bytes each display received, by address. */
    val received: MutableMap<String, ByteArrayOutputStream> = java.util.concurrent.ConcurrentHashMap()

    /** Whether displays acknowledge chunks: off, a transfer waits for an acknowledgement in vain. */
    @Volatile var acknowledging = true
}
