// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: FirmwareUpgradeCallback,
// told how an image upgrade goes.
package io.runtime.mcumgr.dfu

import io.runtime.mcumgr.exception.McuMgrException

interface FirmwareUpgradeCallback<S> {
    /** Upload progress: bytes sent of the image size. */
    fun onUploadProgressChanged(progress: Int, total: Int, timestamp: Long)

    fun onStateChanged(oldState: S, newState: S)

    /** The upgrade failed in [state]. */
    fun onUpgradeFailed(state: S, exception: McuMgrException)

    /** The upgrade started. */
    fun onUpgradeStarted(controller: FirmwareUpgradeController)

    /** The upgrade completed. */
    fun onUpgradeCompleted()

    /** The upgrade was cancelled in [state]. */
    fun onUpgradeCanceled(state: S)
}
