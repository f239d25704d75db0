// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: FirmwareUpgradeManager,
// which uploads the images of an ImageSet to the device's slots, then has the device test them, reset
// into them and confirm them.
package X4

import S4.Smp
import S4.j_2
import W4.g_2
import W4.h_2
import Y4.a_2 as ImageSet
import kotlin.concurrent.thread

class a_2(private val transport: j_2, @Volatile private var callback: g_2<c_2>?) : h_2 {
    @Volatile private var state = c_2.NONE

    /** The upgrade steps. */
    enum class c_2 { NONE, UPLOAD, TEST, RESET, CONFIRM }

    /** Settings: the swap time to wait after a reset, the writes in flight and the chunk alignment. */
    class b_2(val estimatedSwapTimeMs: Int, val windowCapacity: Int, val memoryAlignment: Int) {
        class a_3 {
            private var swapTime = 0
            private var window = 1
            private var alignment = 1

            fun d(estimatedSwapTimeMs: Int) = apply { swapTime = estimatedSwapTimeMs }

            fun f(windowCapacity: Int) = apply { window = windowCapacity }

            fun e(memoryAlignment: Int) = apply { alignment = memoryAlignment }

            fun c() = b_2(swapTime, window, alignment)
        }
    }

    /** Replaces the callback; null stops telling anyone. */
    fun a(callback: g_2<c_2>?) {
        this.callback = callback
    }

    private fun moveTo(next: c_2) {
        val previous = state
        state = next
        callback?.b(previous, next)
    }

    /** Starts the upgrade on a worker thread. */
    fun b(images: ImageSet, settings: b_2) {
        callback?.d(this)
        thread(name = "FirmwareUpgradeManager") {
            try {
                moveTo(c_2.UPLOAD)
                images.images.forEachIndexed { index, image -> upload(index, image, settings.memoryAlignment) }
                moveTo(c_2.TEST)
                images.images.indices.forEach { request(Smp.ID_IMAGE_STATE, byteArrayOf(Smp.ACTION_TEST.toByte(), it.toByte())) }
                moveTo(c_2.RESET)
                transport.send(Smp.OP_WRITE, Smp.GROUP_OS, Smp.ID_OS_RESET, ByteArray(0)).also(::check)
                transport.awaitDisconnection()
                Thread.sleep(settings.estimatedSwapTimeMs.toLong())
                moveTo(c_2.CONFIRM)
                images.images.indices.forEach { request(Smp.ID_IMAGE_STATE, byteArrayOf(Smp.ACTION_CONFIRM.toByte(), it.toByte())) }
                callback?.e()
            } catch (e: a5.c_2) {
                callback?.c(state, e)
            }
        }
    }

    private fun upload(index: Int, image: ByteArray, alignment: Int) {
        var offset = 0
        while (offset < image.size) {
            val room = transport.maxFrameSize - Smp.HEADER_SIZE - 9
            val length = minOf(image.size - offset, room - room % alignment)
            val payload = Smp.littleEndian(9 + length).put(index.toByte()).putInt(offset).putInt(image.size)
                .put(image, offset, length).array()
            val response = request(Smp.ID_IMAGE_UPLOAD, payload)
            offset = response.getInt()
            callback?.a(offset, image.size, System.currentTimeMillis())
        }
    }

    private fun request(id: Int, payload: ByteArray) =
        Smp.payload(transport.send(Smp.OP_WRITE, Smp.GROUP_IMAGE, id, payload)).also { check(it) }

    private fun check(response: ByteArray) = check(Smp.payload(response))

    private fun check(payload: java.nio.ByteBuffer) {
        val rc = payload.get().toInt()
        if (rc != Smp.RC_OK) throw a5.c_2("Request failed in $state: ${Smp.rcName(rc)}")
    }
}
