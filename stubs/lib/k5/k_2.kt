// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: TransferController,
// the handle of a running transfer.
package k5

interface k_2 {
    fun cancel()
}
