// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: FsManager, which reads
// files from the device's file system in chunks.
package io.runtime.mcumgr.managers

import io.runtime.mcumgr.ble.McuMgrBleTransport
import io.runtime.mcumgr.ble.Smp
import io.runtime.mcumgr.exception.McuMgrException
import io.runtime.mcumgr.transfer.StreamDownloadCallback
import io.runtime.mcumgr.transfer.TransferController
import java.io.OutputStream
import kotlin.concurrent.thread

/**
 * Reads a named device file into a stream on a worker thread, requesting each chunk at the offset
 * reached so far and reporting progress, completion, cancellation or failure to the callback;
 * cancel only sets a flag checked before each request.
 */
class FsManager(private val transport: McuMgrBleTransport) {
    /** Downloads [name] into [stream] on a worker thread, telling [callback] how it goes. */
    fun fileDownload(name: String, stream: OutputStream, callback: StreamDownloadCallback): TransferController {
        val transfer = object : TransferController {
            @Volatile var cancelled = false

            override fun cancel() {
                cancelled = true
            }
        }
        thread(name = "FsManager download") {
            try {
                var offset = 0
                do {
                    if (transfer.cancelled) return@thread callback.onDownloadCanceled()
                    val request = name.toByteArray()
                    val payload = Smp.littleEndian(4 + request.size).putInt(offset).put(request).array()
                    val response = Smp.payload(transport.send(Smp.OP_READ, Smp.GROUP_FS, Smp.ID_FS_FILE, payload))
                    val rc = response.get().toInt()
                    if (rc != Smp.RC_OK) throw McuMgrException("Download of $name failed: ${Smp.rcName(rc)}")
                    val chunkOffset = response.getInt()
                    val total = response.getInt()
                    if (chunkOffset != offset) throw McuMgrException("Offset $chunkOffset where $offset was asked for")
                    val data = ByteArray(response.remaining()).also { response.get(it) }
                    stream.write(data)
                    offset += data.size
                    callback.onDownloadProgressChanged(offset, total, System.currentTimeMillis())
                } while (offset < total && data.isNotEmpty())
                callback.onDownloadCompleted()
            } catch (e: McuMgrException) {
                callback.onDownloadFailed(e)
            } catch (e: java.io.IOException) {
                callback.onDownloadFailed(McuMgrException("Download of $name failed", e))
            }
        }
        return transfer
    }
}
