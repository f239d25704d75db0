/*
 * Part of the stand-in devices (not real firmware): the device side of the image and file-system
 * manager on a stand-in peripheral's SMP service, answering the frames of the stand-in library
 * (stubs/lib/io/runtime/mcumgr/ble/Smp.kt). It keeps a file system, and per image a primary and a
 * secondary slot: an upload fills the secondary slot, test marks it pending, a reset swaps a
 * pending image into the primary slot (dropping the link), confirm makes it permanent.
 */
package stubs.ble

import io.runtime.mcumgr.ble.Smp
import android.bluetooth.BluetoothGatt
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class McuMgrTarget(val peripheral: StandInPeripheral, val files: MutableMap<String, ByteArray> = ConcurrentHashMap()) {
    /** Called after every upload chunk with the bytes of that image received so far (a test may drop the link). */
    @Volatile var onUploadChunk: (McuMgrTarget.(received: Int) -> Unit)? = null

    private val secondary = ConcurrentHashMap<Int, ByteArrayOutputStream>()
    private val pending = ConcurrentHashMap.newKeySet<Int>()

    /** The running image in each slot, by image index. */
    val primary: MutableMap<Int, ByteArray> = ConcurrentHashMap()

    /** Images confirmed after their swap. */
    val confirmed: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    init {
        peripheral.writeHandlers[Smp.CHARACTERISTIC] = { w -> synchronized(this@McuMgrTarget) { answer(w.value) }; BluetoothGatt.GATT_SUCCESS }
    }

    private fun answer(request: ByteArray) {
        val payload = Smp.payload(request)
        val response = when (Smp.group(request) to Smp.id(request)) {
            Smp.GROUP_FS to Smp.ID_FS_FILE -> readFile(payload)
            Smp.GROUP_IMAGE to Smp.ID_IMAGE_UPLOAD -> upload(payload)
            Smp.GROUP_IMAGE to Smp.ID_IMAGE_STATE -> state(payload)
            Smp.GROUP_OS to Smp.ID_OS_RESET -> reset()
            else -> byteArrayOf(Smp.RC_BAD_STATE.toByte())
        }
        peripheral.notify(Smp.SERVICE, Smp.CHARACTERISTIC,
            Smp.frame(Smp.op(request) + 1, Smp.group(request), Smp.sequence(request), Smp.id(request), response))
    }

    private fun readFile(payload: java.nio.ByteBuffer): ByteArray {
        val offset = payload.getInt()
        val name = ByteArray(payload.remaining()).also { payload.get(it) }.decodeToString()
        val file = files[name] ?: return byteArrayOf(Smp.RC_NO_ENTRY.toByte())
        val length = minOf(file.size - offset, peripheral.maxMtu - 3 - Smp.HEADER_SIZE - 9).coerceAtLeast(0)
        return Smp.littleEndian(9 + length).put(Smp.RC_OK.toByte()).putInt(offset).putInt(file.size).put(file, offset, length).array()
    }

    private fun upload(payload: java.nio.ByteBuffer): ByteArray {
        val image = payload.get().toInt()
        val offset = payload.getInt()
        payload.getInt()
        val slot = secondary.getOrPut(image) { ByteArrayOutputStream() }
        if (offset == 0) slot.reset()
        if (offset != slot.size()) return byteArrayOf(Smp.RC_BAD_STATE.toByte())
        slot.write(ByteArray(payload.remaining()).also { payload.get(it) })
        onUploadChunk?.invoke(this, slot.size())
        return Smp.littleEndian(5).put(Smp.RC_OK.toByte()).putInt(slot.size()).array()
    }

    private fun state(payload: java.nio.ByteBuffer): ByteArray {
        val action = payload.get().toInt()
        val image = payload.get().toInt()
        val ok = when (action) {
            Smp.ACTION_TEST -> secondary.containsKey(image) && pending.add(image)
            Smp.ACTION_CONFIRM -> primary.containsKey(image) && confirmed.add(image)
            else -> false
        }
        return byteArrayOf((if (ok) Smp.RC_OK else Smp.RC_BAD_STATE).toByte())
    }

    /** Answers, then reboots: pending images swap into their primary slot and the link drops. */
    private fun reset(): ByteArray {
        StandInBluetooth.radio.schedule({
            synchronized(this) {
                pending.forEach { primary[it] = secondary.remove(it)!!.toByteArray() }
                pending.clear()
            }
            peripheral.dropConnections()
        }, 50, TimeUnit.MILLISECONDS)
        return byteArrayOf(Smp.RC_OK.toByte())
    }
}
