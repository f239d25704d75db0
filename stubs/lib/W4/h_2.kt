// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: FirmwareUpgradeController,
// the handle of a running upgrade.
package W4

interface h_2
