// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: FsManager, which reads
// files from the device's file system in chunks.
package d5

import S4.Smp
import S4.j_2
import a5.c_2
import k5.f_2
import k5.k_2
import java.io.OutputStream
import kotlin.concurrent.thread

class c_2(private val transport: j_2) {
    /** Downloads [name] into [stream] on a worker thread, telling [callback] how it goes. */
    fun E(name: String, stream: OutputStream, callback: f_2): k_2 {
        val transfer = object : k_2 {
            @Volatile var cancelled = false

            override fun cancel() {
                cancelled = true
            }
        }
        thread(name = "FsManager download") {
            try {
                var offset = 0
                do {
                    if (transfer.cancelled) return@thread callback.a()
                    val request = name.toByteArray()
                    val payload = Smp.littleEndian(4 + request.size).putInt(offset).put(request).array()
                    val response = Smp.payload(transport.send(Smp.OP_READ, Smp.GROUP_FS, Smp.ID_FS_FILE, payload))
                    val rc = response.get().toInt()
                    if (rc != Smp.RC_OK) throw c_2("Download of $name failed: ${Smp.rcName(rc)}")
                    val chunkOffset = response.getInt()
                    val total = response.getInt()
                    if (chunkOffset != offset) throw c_2("Offset $chunkOffset where $offset was asked for")
                    val data = ByteArray(response.remaining()).also { response.get(it) }
                    stream.write(data)
                    offset += data.size
                    callback.c(offset, total, System.currentTimeMillis())
                } while (offset < total && data.isNotEmpty())
                callback.d()
            } catch (e: c_2) {
                callback.b(e)
            } catch (e: java.io.IOException) {
                callback.b(c_2("Download of $name failed", e))
            }
        }
        return transfer
    }
}
