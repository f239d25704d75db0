// Part of the stand-in for io.runtime.mcumgr (not served): the request and response frames it
// exchanges with a device over one GATT characteristic, written without response and notified back.
// The stand-in devices (stubs/host/stubs/ble) answer them.
package io.runtime.mcumgr.ble

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

object Smp {
    val SERVICE: UUID = UUID.fromString("8d53dc1d-1db7-4cd3-868b-8a527460aa84")
    val CHARACTERISTIC: UUID = UUID.fromString("da2e7828-fbce-4e01-ae9e-261174997c48")

    const val OP_READ = 0
    const val OP_WRITE = 2
    const val GROUP_OS = 0
    const val GROUP_IMAGE = 1
    const val GROUP_FS = 8
    const val ID_OS_RESET = 5
    const val ID_IMAGE_STATE = 0
    const val ID_IMAGE_UPLOAD = 1
    const val ID_FS_FILE = 0
    const val ACTION_TEST = 1
    const val ACTION_CONFIRM = 2

    const val RC_OK = 0
    const val RC_NO_ENTRY = 5
    const val RC_BAD_STATE = 6

    /** Header: op, flags, payload length (big-endian), group (big-endian), sequence, command id. */
    const val HEADER_SIZE = 8

    fun frame(op: Int, group: Int, sequence: Int, id: Int, payload: ByteArray): ByteArray =
        ByteBuffer.allocate(HEADER_SIZE + payload.size)
            .put(op.toByte()).put(0).putShort(payload.size.toShort()).putShort(group.toShort())
            .put(sequence.toByte()).put(id.toByte()).put(payload).array()

    fun op(frame: ByteArray) = frame[0].toInt()
    fun group(frame: ByteArray) = ByteBuffer.wrap(frame).getShort(4).toInt()
    fun sequence(frame: ByteArray) = frame[6].toInt() and 0xFF
    fun id(frame: ByteArray) = frame[7].toInt()
    fun payload(frame: ByteArray): ByteBuffer = ByteBuffer.wrap(frame, HEADER_SIZE, frame.size - HEADER_SIZE).slice().order(ByteOrder.LITTLE_ENDIAN)

    fun littleEndian(capacity: Int): ByteBuffer = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN)

    fun rcName(rc: Int) = when (rc) {
        RC_NO_ENTRY -> "NO_ENTRY"
        RC_BAD_STATE -> "BAD_STATE"
        else -> "ERROR $rc"
    }
}
