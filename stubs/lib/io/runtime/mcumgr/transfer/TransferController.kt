// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: TransferController,
// the handle of a running transfer.
package io.runtime.mcumgr.transfer

interface TransferController {
    fun cancel()
}
