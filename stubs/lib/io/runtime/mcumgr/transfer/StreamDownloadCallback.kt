// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: StreamDownloadCallback,
// told how a file download into a stream goes.
package io.runtime.mcumgr.transfer

import io.runtime.mcumgr.exception.McuMgrException

interface StreamDownloadCallback {
    /** The download was cancelled. */
    fun onDownloadCanceled()

    fun onDownloadFailed(err: McuMgrException)

    /** Progress: bytes received of the file's total. */
    fun onDownloadProgressChanged(current: Int, total: Int, timestamp: Long)

    /** The download completed. */
    fun onDownloadCompleted()
}
