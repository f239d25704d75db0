/*
 * Builds the Connect screen, which starts the device graph. It gets the FirmwareUpdateViewModel
 * from the DeviceGraphDestination back stack entry, so it shares one instance with the Settings
 * and Device destinations of the same graph. It passes that view model and the activity's
 * NfcController to DeviceScreen. Its two buttons navigate inside the graph, and each resume asks
 * the view model to refresh sensors.
 */
package com.tellenor.calrenia.ui.content

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import destinations.DeviceDestination
import destinations.DeviceGraphDestination
import destinations.SettingsDestination
import destinations.runIfResumed
import app.ui.device.DeviceScreen
import app.ui.device.FirmwareUpdateViewModel

internal class ConnectRoute(
    private val activity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.composeConnectRoute(navBackStackEntry: NavBackStackEntry) {
        // getBackStackEntry throws if no DeviceGraphDestination entry is on the back stack. Keying
        // remember on this entry repeats the lookup only when the entry changes.
        val parentEntry =
            remember(navBackStackEntry) {
                navController.getBackStackEntry(DeviceGraphDestination::class)
            }
        val viewModel: FirmwareUpdateViewModel = hiltViewModel(parentEntry)

        DeviceScreen(
            viewModel = viewModel,
            nfcController = activity.nfcController,
            onBack = dropUnlessResumed { navigateBackFromConnect(navController) },
            onClickFirmwareUpgrade = { navigateToSettings(navBackStackEntry, navController) },
            onClickUart = { navigateToHelp(navBackStackEntry, navController) },
        )

        // This runs on every resume of this entry, including returns from the Settings and Device
        // screens. So the sensors are read again per resume, not per recomposition.
        LifecycleResumeEffect(viewModel) {
            viewModel.refreshSensors()
            // LifecycleResumeEffect needs its block to end with onPauseOrDispose; it is empty
            // because nothing started on resume needs undoing.
            onPauseOrDispose {
            }
        }
    }

    private companion object {
        private fun navigateBackFromConnect(navController: NavHostController) {
            navController.popBackStack()
        }

        /**
         * NavHostContent renders SettingsDestination with DetailRoute's DeviceUpgradeScreen.
         */
        private fun navigateToSettings(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
        ) {
            runIfResumed(navBackStackEntry) {
                navController.navigate(SettingsDestination)
            }
        }

        /**
         * Navigates to DeviceDestination, which NavHostContent renders with DeviceRoute's UART
         * screen.
         */
        private fun navigateToHelp(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
        ) {
            runIfResumed(navBackStackEntry) {
                navController.navigate(DeviceDestination)
            }
        }
    }
}
