// Stand-in for the image and file-system manager library io.runtime.mcumgr (not served), with the
// members the app calls: McuMgrException, the error of a failed request or transfer.
package io.runtime.mcumgr.exception

open class McuMgrException(message: String, cause: Throwable? = null) : Exception(message, cause)
