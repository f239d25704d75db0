// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: McuMgrImage, which reads
// an MCUboot image (header, body, then TLVs holding the SHA-256 of header and body).
package io.runtime.mcumgr.image

import io.runtime.mcumgr.exception.McuMgrException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest

object McuMgrImage {
    private const val IMAGE_MAGIC = 0x96f3b83d.toInt()
    private const val TLV_INFO_MAGIC = 0x6907
    private const val TLV_SHA256 = 0x10

    /** The image's hash, checked against its header and body; throws McuMgrException when the bytes are no MCUboot image. */
    fun getHash(data: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        if (data.size < 32 || buffer.getInt(0) != IMAGE_MAGIC) throw McuMgrException("Not an MCUboot image")
        val headerSize = buffer.getShort(8).toInt() and 0xFFFF
        val imageSize = buffer.getInt(12)
        var offset = headerSize + imageSize
        if (imageSize < 0 || offset + 4 > data.size || buffer.getShort(offset).toInt() and 0xFFFF != TLV_INFO_MAGIC) {
            throw McuMgrException("Image TLVs missing")
        }
        val end = offset + (buffer.getShort(offset + 2).toInt() and 0xFFFF)
        offset += 4
        while (offset + 4 <= minOf(end, data.size)) {
            val type = data[offset].toInt() and 0xFF
            val length = buffer.getShort(offset + 2).toInt() and 0xFFFF
            if (type == TLV_SHA256) {
                val hash = data.copyOfRange(offset + 4, offset + 4 + length)
                val actual = MessageDigest.getInstance("SHA-256").digest(data.copyOfRange(0, headerSize + imageSize))
                if (!hash.contentEquals(actual)) throw McuMgrException("Image hash mismatch")
                return hash
            }
            offset += 4 + length
        }
        throw McuMgrException("Image hash missing")
    }
}
