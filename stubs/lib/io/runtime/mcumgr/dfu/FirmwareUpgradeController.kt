// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: FirmwareUpgradeController,
// the handle of a running upgrade.
package io.runtime.mcumgr.dfu

interface FirmwareUpgradeController
