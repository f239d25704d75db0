/*
 * Part of the stand-in devices (not a real bootloader): the target side of Nordic's Secure DFU, as
 * Nordic's DFU library speaks it, on a stand-in peripheral's DFU service: select, create, packet
 * receipt notifications, checksum (CRC32 over all received) and execute. Once the last data object
 * is executed it activates the image and resets: the link drops shortly after the last response.
 * The image size comes from the init packet (this stand-in's convention: its first four bytes, LE).
 */
package stubs.ble

import android.bluetooth.BluetoothGatt
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

object SecureDfu {
    val SERVICE: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
    val CONTROL_POINT: UUID = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50")
    val PACKET: UUID = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50")

    const val OP_CREATE = 0x01
    const val OP_SET_PRN = 0x02
    const val OP_CALCULATE_CRC = 0x03
    const val OP_EXECUTE = 0x04
    const val OP_SELECT = 0x06
    const val RESPONSE = 0x60
    const val TYPE_COMMAND = 0x01
    const val TYPE_DATA = 0x02

    const val SUCCESS = 0x01
    const val OP_CODE_NOT_SUPPORTED = 0x02
    const val INVALID_PARAMETER = 0x03
    const val UNSUPPORTED_TYPE = 0x07
    const val OPERATION_NOT_PERMITTED = 0x08
}

class SecureDfuTarget(val peripheral: StandInPeripheral, private val commandMaxSize: Int = 256, private val dataMaxSize: Int = 4096) {
    /** Called after every data packet with the data bytes received so far (a test may drop the link). */
    @Volatile var onDataPacket: (SecureDfuTarget.(received: Int) -> Unit)? = null

    private val command = ByteArrayOutputStream()
    private val data = ByteArrayOutputStream()
    private var executedDataBytes = 0
    private var dataObjectEnd = 0
    private var selected = 0
    private var prn = 0
    private var packetsSincePrn = 0
    private var expectedImageSize = -1
    private var executedInitPacket: ByteArray? = null

    /** The firmware in executed data objects: what the device activates. */
    val firmware: ByteArray @Synchronized get() = data.toByteArray().copyOf(executedDataBytes)

    init {
        peripheral.writeHandlers[SecureDfu.PACKET] = { w -> synchronized(this@SecureDfuTarget) { onPacket(w.value) }; BluetoothGatt.GATT_SUCCESS }
        peripheral.writeHandlers[SecureDfu.CONTROL_POINT] = { w -> synchronized(this@SecureDfuTarget) { onControlPoint(w.value) }; BluetoothGatt.GATT_SUCCESS }
    }

    private fun onPacket(bytes: ByteArray) {
        when (selected) {
            SecureDfu.TYPE_COMMAND -> command.write(bytes)
            SecureDfu.TYPE_DATA -> {
                data.write(bytes)
                if (prn > 0 && ++packetsSincePrn >= prn) {
                    packetsSincePrn = 0
                    respond(SecureDfu.OP_CALCULATE_CRC, SecureDfu.SUCCESS, le32(data.size()) + le32(crc(data)))
                }
                onDataPacket?.invoke(this, data.size())
            }
        }
    }

    private fun onControlPoint(v: ByteArray) {
        val op = v[0].toInt() and 0xFF
        when (op) {
            SecureDfu.OP_SELECT -> when (v.getOrNull(1)?.toInt()) {
                SecureDfu.TYPE_COMMAND -> {
                    selected = SecureDfu.TYPE_COMMAND
                    respond(op, SecureDfu.SUCCESS, le32(commandMaxSize) + le32(command.size()) + le32(crc(command)))
                }
                SecureDfu.TYPE_DATA -> {
                    selected = SecureDfu.TYPE_DATA
                    respond(op, SecureDfu.SUCCESS, le32(dataMaxSize) + le32(data.size()) + le32(crc(data)))
                }
                else -> respond(op, SecureDfu.UNSUPPORTED_TYPE)
            }
            SecureDfu.OP_CREATE -> {
                val size = int32(v, 2)
                when (v[1].toInt()) {
                    SecureDfu.TYPE_COMMAND -> if (size > commandMaxSize) respond(op, SecureDfu.INVALID_PARAMETER) else {
                        selected = SecureDfu.TYPE_COMMAND
                        command.reset()
                        executedInitPacket = null
                        respond(op, SecureDfu.SUCCESS)
                    }
                    SecureDfu.TYPE_DATA -> if (size > dataMaxSize || executedInitPacket == null) respond(op, SecureDfu.OPERATION_NOT_PERMITTED) else {
                        // a new data object discards a partly received one that was not executed
                        val keep = data.toByteArray().copyOf(executedDataBytes)
                        data.reset()
                        data.write(keep)
                        selected = SecureDfu.TYPE_DATA
                        dataObjectEnd = executedDataBytes + size
                        packetsSincePrn = 0
                        respond(op, SecureDfu.SUCCESS)
                    }
                    else -> respond(op, SecureDfu.UNSUPPORTED_TYPE)
                }
            }
            SecureDfu.OP_SET_PRN -> {
                prn = (v[1].toInt() and 0xFF) or ((v[2].toInt() and 0xFF) shl 8)
                packetsSincePrn = 0
                respond(op, SecureDfu.SUCCESS)
            }
            SecureDfu.OP_CALCULATE_CRC -> {
                val obj = if (selected == SecureDfu.TYPE_COMMAND) command else data
                respond(op, SecureDfu.SUCCESS, le32(obj.size()) + le32(crc(obj)))
            }
            SecureDfu.OP_EXECUTE -> when (selected) {
                SecureDfu.TYPE_COMMAND -> {
                    val init = command.toByteArray()
                    executedInitPacket = init
                    expectedImageSize = if (init.size >= 4) int32(init, 0) else -1
                    respond(op, SecureDfu.SUCCESS)
                }
                SecureDfu.TYPE_DATA -> if (data.size() != dataObjectEnd) respond(op, SecureDfu.OPERATION_NOT_PERMITTED) else {
                    executedDataBytes = data.size()
                    respond(op, SecureDfu.SUCCESS)
                    if (executedDataBytes >= expectedImageSize) resetLater()
                }
                else -> respond(op, SecureDfu.OPERATION_NOT_PERMITTED)
            }
            else -> respond(op, SecureDfu.OP_CODE_NOT_SUPPORTED)
        }
    }

    /** The image is complete: activate it and reset, which the client sees as the link dropping. */
    private fun resetLater() {
        StandInBluetooth.radio.schedule({ peripheral.dropConnections() }, 150, TimeUnit.MILLISECONDS)
    }

    private fun respond(request: Int, status: Int, payload: ByteArray = ByteArray(0)) {
        peripheral.notify(SecureDfu.SERVICE, SecureDfu.CONTROL_POINT,
            byteArrayOf(SecureDfu.RESPONSE.toByte(), request.toByte(), status.toByte()) + payload)
    }

    private fun crc(b: ByteArrayOutputStream): Int = CRC32().apply { update(b.toByteArray()) }.value.toInt()

    private fun le32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    private fun int32(b: ByteArray, o: Int) =
        (b[o].toInt() and 0xFF) or ((b[o + 1].toInt() and 0xFF) shl 8) or ((b[o + 2].toInt() and 0xFF) shl 16) or ((b[o + 3].toInt() and 0xFF) shl 24)
}
