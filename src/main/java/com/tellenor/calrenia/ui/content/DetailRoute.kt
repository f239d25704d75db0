/*
 * Builds the SettingsDestination screen of the device graph. It looks up the
 * DeviceGraphDestination entry, takes the FirmwareUpdateViewModel scoped to it (the same instance
 * ConnectRoute and DeviceRoute get) and shows DeviceUpgradeScreen.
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
import app.ui.device.FirmwareUpdateViewModel
import app.ui.device.DeviceUpgradeScreen

internal class DetailRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.composeDetailRoute(navBackStackEntry: NavBackStackEntry) {
        val parentEntry =
            remember(navBackStackEntry) {
                navController.getBackStackEntry(DeviceGraphDestination::class)
            }
        val viewModel: FirmwareUpdateViewModel = hiltViewModel(parentEntry)

        DeviceUpgradeScreen(
            viewModel = viewModel,
            onBack = dropUnlessResumed { navigateBackFromDetail(navController) },
        )
    }

    private companion object {
        private fun navigateBackFromDetail(navController: NavHostController) {
            navController.popBackStack()
        }
    }
}
