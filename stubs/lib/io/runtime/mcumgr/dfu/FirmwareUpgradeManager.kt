// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: FirmwareUpgradeManager,
// which uploads the images of an ImageSet to the device's slots, then has the device test them, reset
// into them and confirm them.
package io.runtime.mcumgr.dfu

import io.runtime.mcumgr.ble.McuMgrBleTransport
import io.runtime.mcumgr.ble.Smp
import io.runtime.mcumgr.exception.McuMgrException
import io.runtime.mcumgr.image.ImageSet
import kotlin.concurrent.thread

class FirmwareUpgradeManager(
    private val transport: McuMgrBleTransport,
    @Volatile private var callback: FirmwareUpgradeCallback<State>?,
) : FirmwareUpgradeController {
    @Volatile private var state = State.NONE

    /** The upgrade steps. */
    enum class State { NONE, UPLOAD, TEST, RESET, CONFIRM }

    /** Settings: the swap time to wait after a reset, the writes in flight and the chunk alignment. */
    class Settings(val estimatedSwapTimeMs: Int, val windowCapacity: Int, val memoryAlignment: Int) {
        class Builder {
            private var swapTime = 0
            private var window = 1
            private var alignment = 1

            fun setEstimatedSwapTime(estimatedSwapTimeMs: Int) = apply { swapTime = estimatedSwapTimeMs }

            fun setWindowCapacity(windowCapacity: Int) = apply { window = windowCapacity }

            fun setMemoryAlignment(memoryAlignment: Int) = apply { alignment = memoryAlignment }

            fun build() = Settings(swapTime, window, alignment)
        }
    }

    /** Replaces the callback; null stops telling anyone. */
    fun setFirmwareUpgradeCallback(callback: FirmwareUpgradeCallback<State>?) {
        this.callback = callback
    }

    private fun moveTo(next: State) {
        val previous = state
        state = next
        callback?.onStateChanged(previous, next)
    }

    /** Starts the upgrade on a worker thread. */
    fun start(images: ImageSet, settings: Settings) {
        callback?.onUpgradeStarted(this)
        thread(name = "FirmwareUpgradeManager") {
            try {
                moveTo(State.UPLOAD)
                // windowCapacity is never read here. Each upload chunk waits for its response
                // before the next one goes out, whereas the library, with a window above 1, keeps
                // several writes in flight.
                images.images.forEachIndexed { index, image -> upload(index, image, settings.memoryAlignment) }
                moveTo(State.TEST)
                images.images.indices.forEach { request(Smp.ID_IMAGE_STATE, byteArrayOf(Smp.ACTION_TEST.toByte(), it.toByte())) }
                moveTo(State.RESET)
                transport.send(Smp.OP_WRITE, Smp.GROUP_OS, Smp.ID_OS_RESET, ByteArray(0)).also(::check)
                transport.awaitDisconnection()
                Thread.sleep(settings.estimatedSwapTimeMs.toLong())
                moveTo(State.CONFIRM)
                images.images.indices.forEach { request(Smp.ID_IMAGE_STATE, byteArrayOf(Smp.ACTION_CONFIRM.toByte(), it.toByte())) }
                callback?.onUpgradeCompleted()
            } catch (e: McuMgrException) {
                callback?.onUpgradeFailed(state, e)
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
            callback?.onUploadProgressChanged(offset, image.size, System.currentTimeMillis())
        }
    }

    private fun request(id: Int, payload: ByteArray) =
        Smp.payload(transport.send(Smp.OP_WRITE, Smp.GROUP_IMAGE, id, payload)).also { check(it) }

    private fun check(response: ByteArray) = check(Smp.payload(response))

    private fun check(payload: java.nio.ByteBuffer) {
        val rc = payload.get().toInt()
        if (rc != Smp.RC_OK) throw McuMgrException("Request failed in $state: ${Smp.rcName(rc)}")
    }
}
