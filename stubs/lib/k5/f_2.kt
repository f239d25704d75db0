// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: StreamDownloadCallback,
// told how a file download into a stream goes.
package k5

import a5.c_2

interface f_2 {
    /** The download was cancelled. */
    fun a()

    fun b(err: c_2)

    /** Progress: bytes received of the file's total. */
    fun c(current: Int, total: Int, timestamp: Long)

    /** The download completed. */
    fun d()
}
