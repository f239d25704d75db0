// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: FirmwareUpgradeCallback,
// told how an image upgrade goes.
package W4

import a5.c_2

interface g_2<S> {
    /** Upload progress: bytes sent of the image size. */
    fun a(progress: Int, total: Int, timestamp: Long)

    fun b(oldState: S, newState: S)

    /** The upgrade failed in [state]. */
    fun c(state: S, exception: c_2)

    /** The upgrade started. */
    fun d(controller: h_2)

    /** The upgrade completed. */
    fun e()

    /** The upgrade was cancelled in [state]. */
    fun f(state: S)
}
