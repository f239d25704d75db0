/*
 * Declares the app's navigation graph with typed destinations. Scan is the start screen, and About
 * and Devices sit at the top level. DeviceGraphDestination is a nested graph that starts at
 * Connect and also holds Settings and Device. Each route object is built once while the graph is
 * declared and is then reused by every composition of its destination, so the routes keep only the
 * controller and the activity.
 */
package com.tellenor.calrenia.ui.content

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import destinations.AboutDestination
import destinations.ConnectDestination
import destinations.DeviceDestination
import destinations.DeviceGraphDestination
import destinations.DevicesDestination
import destinations.ScanDestination
import destinations.SettingsDestination

internal class NavHostContent(private val activity: MainActivity) {
    @Composable
    fun composeNavHost() {
        // The controller is remembered so it survives recomposition, and the same instance is
        // passed to every route.
        val navController = rememberNavController()

        NavHost(navController, startDestination = ScanDestination) {
            buildMainGraph(navController = navController, activity = activity, builder = this)
        }
    }

    private companion object {
        private fun buildMainGraph(
            navController: NavHostController,
            activity: MainActivity,
            builder: NavGraphBuilder,
        ) {
            val scanRoute = ScanRoute(navController, activity)

            builder.composable<ScanDestination> {
                // apply makes the route the receiver, so its member extension composeScanRoute can
                // be called on the AnimatedContentScope that composable supplies. The lambda
                // argument is the destination's back stack entry.
                scanRoute.apply { composeScanRoute(it) }
            }

            val aboutRoute = AboutRoute(navController, activity)
            builder.composable<AboutDestination> {
                aboutRoute.apply { composeAboutRoute(it) }
            }

            // The three destinations declared inside get this graph's entry as their parent, and
            // their routes use it to share one FirmwareUpdateViewModel.
            builder.navigation<DeviceGraphDestination>(startDestination = ConnectDestination) {
                buildNavigationGraph(activity, navController, this)
            }

            val identifierRoute = IdentifierRoute(navController)
            builder.composable<DevicesDestination> {
                identifierRoute.apply { composeIdentifierRoute(it) }
            }
        }

        private fun buildNavigationGraph(
            activity: MainActivity,
            navController: NavHostController,
            builder: NavGraphBuilder,
        ) {
            val connectRoute = ConnectRoute(activity, navController)
            builder.composable<ConnectDestination> {
                connectRoute.apply { composeConnectRoute(it) }
            }

            val detailRoute = DetailRoute(navController)
            builder.composable<SettingsDestination> {
                detailRoute.apply { composeDetailRoute(it) }
            }

            val deviceRoute = DeviceRoute(navController, activity)
            builder.composable<DeviceDestination> {
                deviceRoute.apply { composeDeviceRoute(it) }
            }
        }
    }
}
