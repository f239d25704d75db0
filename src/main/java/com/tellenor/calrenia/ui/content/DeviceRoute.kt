/*
 * Builds the DeviceDestination screen of the device graph. DeviceUartScreen receives the
 * FirmwareUpdateViewModel shared through the DeviceGraphDestination entry, the activity's
 * NfcController and the activity's GmsBarcodeScanner. Back pops the stack only while the entry is
 * resumed.
 */
package com.tellenor.calrenia.ui.content

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import destinations.DeviceGraphDestination
import app.ui.device.DeviceUartScreen
import app.ui.device.FirmwareUpdateViewModel

internal class DeviceRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    @Composable
    fun AnimatedContentScope.composeDeviceRoute(navBackStackEntry: NavBackStackEntry) {
        val parentEntry =
            remember(navBackStackEntry) {
                navController.getBackStackEntry(DeviceGraphDestination::class)
            }
        val viewModel: FirmwareUpdateViewModel = hiltViewModel(parentEntry)

        DeviceUartScreen(
            viewModel = viewModel,
            nfcController = activity.nfcController,
            barcodeScanner = MainActivity.bleManagerOf(activity),
            onBack = dropUnlessResumed { navigateBackFromDevice(navController) },
        )
    }

    private companion object {
        private fun navigateBackFromDevice(navController: NavHostController) {
            navController.popBackStack()
        }
    }
}
