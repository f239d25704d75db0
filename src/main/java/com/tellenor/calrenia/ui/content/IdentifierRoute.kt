/*
 * Builds the DevicesDestination screen. It gets a FirmwareUpgradeViewModel from the current
 * ViewModelStoreOwner and shows CydaVanUpgradeScreen with a back handler and a callback that opens
 * the device graph for a chosen identifier. Nothing here looks up a parent entry, so this view
 * model is not shared with the device graph routes.
 */
package com.tellenor.calrenia.ui.content

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cydavan.CydaVanUpgradeScreen
import app.cydavan.FirmwareUpgradeViewModel
import destinations.DeviceGraphDestination
import destinations.runIfResumed

internal class IdentifierRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.composeIdentifierRoute(navBackStackEntry: NavBackStackEntry) {
        // Inside a NavHost composable destination the current owner is this destination's own back
        // stack entry. If no owner is provided at all, error() throws IllegalStateException.
        val parentEntry =
            androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel: FirmwareUpgradeViewModel = hiltViewModel(parentEntry)

        CydaVanUpgradeScreen.CydaVanUpgradeScreen(
            viewModel,
            dropUnlessResumed { navigateBackFromIdentifier(navController) },
            { identifier: String ->
                openIdentifier(navBackStackEntry, navController, identifier)
            },
            currentComposer,
            0,
        )
    }

    private companion object {
        private fun navigateBackFromIdentifier(navController: NavHostController) {
            navController.popBackStack()
        }

        private fun openIdentifier(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
            identifier: String,
        ) {
            // DeviceGraphDestination(identifier) enters the nested graph at its ConnectDestination
            // start.
            runIfResumed(navBackStackEntry) {
                navController.navigate(DeviceGraphDestination(identifier))
            }
        }
    }
}
