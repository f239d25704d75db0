// Stand-in for the image and file-system manager library io.runtime.mcumgr (not served), under the
// names the app calls: McuMgrException, the error of a failed request or transfer.
package a5

open class c_2(message: String, cause: Throwable? = null) : Exception(message, cause)
