/*
 * Builds the start screen, which lists BLE advertisements from an AdvertisementScanner view model.
 * Scan controls go straight to the view model, and settings and Bluetooth requests go to
 * MainActivity helpers. Device taps navigate: one advertisement opens the device graph by its
 * address, and a list opens DevicesDestination with all the addresses and the update flag.
 */
package com.tellenor.calrenia.ui.content

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import destinations.AboutDestination
import destinations.DeviceGraphDestination
import destinations.DevicesDestination
import destinations.runIfResumed
import com.juul.kable.PlatformAdvertisement
import app.scan.AdvertisementScanner
import app.scan.ScannerScreen
import timber.log.Timber

internal class ScanRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    @Composable
    fun AnimatedContentScope.composeScanRoute(navBackStackEntry: NavBackStackEntry) {
        // viewModel() scopes the scanner to the Scan back stack entry, so it keeps its device list
        // while other screens sit on top of it.
        val viewModel: AdvertisementScanner = viewModel()

        val advertisements = viewModel.devices
        // Delegating to the property reference reads viewModel.isScanPaused on each access rather
        // than copying it once.
        val isScanPaused by viewModel::isScanPaused

        // The settings and Bluetooth callbacks have no resume check here; the MainActivity methods
        // they reach return early unless the activity is RESUMED.
        ScannerScreen(
            advertisements = advertisements,
            scanningPaused = isScanPaused,
            onToggleScanningPaused = { toggleScan(viewModel) },
            onClearAdvertisements = { stopScan(viewModel) },
            openAbout = dropUnlessResumed { navigateToHome(navController) },
            openAppSettings = { MainActivity.openAppDetails(activity) },
            openLocationSettings = { MainActivity.openLocationSettings(activity) },
            onEnableBluetooth = { MainActivity.startBluetoothEnable(activity) },
            openDeviceDetails = { navigateToDevice(navBackStackEntry, navController, it) },
            openFirmwareCheck = { advertisements, isUpdate ->
                navigateToDevices(navBackStackEntry, navController, advertisements, isUpdate)
            },
        )
    }

    private companion object {
        private fun navigateToHome(navController: NavHostController) {
            navController.navigate(AboutDestination)
        }

        private fun navigateToDevice(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
            advertisement: PlatformAdvertisement,
        ) {
            runIfResumed(navBackStackEntry) {
                Timber.d("Calling #navigate")
                // The advertisement's address becomes the DeviceGraphDestination argument; the two
                // Timber lines log before and after the call.
                navController.navigate(DeviceGraphDestination(advertisement.address))
                Timber.d("Calling #navigate success")
            }
        }

        private fun navigateToDevices(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
            advertisements: List<PlatformAdvertisement>,
            isUpdate: Boolean,
        ) {
            runIfResumed(navBackStackEntry) {
                val addresses = advertisements.map { it.address }
                // An empty selection navigates nowhere. For two advertisements the destination
                // gets both addresses in the same order, with isUpdate passed unchanged.
                if (addresses.isNotEmpty()) {
                    navController.navigate(DevicesDestination(addresses, isUpdate))
                }
            }
        }

        /**
         * This flips the pause flag, so a second tap resumes a paused scan.
         */
        private fun toggleScan(viewModel: AdvertisementScanner) {
            viewModel.setScanPaused(!viewModel.isScanPaused)
        }

        private fun stopScan(viewModel: AdvertisementScanner) {
            // Clear restarts scanning; it does not clear the pause flag.
            viewModel.restartScan()
        }
    }
}
