/*
 * Builds the About destination: it reads the app's version name once and hands it to AboutScreen
 * together with three callbacks. Back is wrapped in dropUnlessResumed, so it pops only while the
 * lifecycle owner is at least RESUMED. Link and email taps are passed to runIfResumed with this
 * entry and end in MainActivity's companion helpers, which start chooser intents.
 */
package com.tellenor.calrenia.ui.content

import about.AboutScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import destinations.runIfResumed

internal class AboutRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    @Composable
    fun AnimatedContentScope.composeAboutRoute(navBackStackEntry: NavBackStackEntry) {
        // remember has no keys, so the package lookup runs once while this composable stays in the
        // composition. Flags 0 ask for no extra package data, and a null versionName becomes an
        // empty string.
        val appVersionName =
            remember {
                activity.packageManager.getPackageInfo(activity.packageName, 0)
                    ?.versionName ?: ""
            }

        AboutScreen(
            onBack = dropUnlessResumed { navigateBack(navController) },
            appVersion = appVersionName,
            openLink = { url ->
                openUrlAction(
                    navBackStackEntry,
                    activity,
                    url,
                )
            },
            composeEmail = { email ->
                sendEmailAction(
                    navBackStackEntry,
                    activity,
                    email,
                )
            },
        )
    }

    private companion object {
        private fun navigateBack(navController: NavHostController) {
            navController.popBackStack()
        }

        /**
         * The URL is forwarded unchanged; MainActivity.openUrl parses it into a VIEW intent.
         */
        private fun openUrlAction(
            navBackStackEntry: NavBackStackEntry,
            activity: MainActivity,
            url: String,
        ) {
            runIfResumed(navBackStackEntry) { runOpenUrl(activity, url) }
        }

        private fun runOpenUrl(
            activity: MainActivity,
            url: String,
        ) {
            MainActivity.openUrl(activity, url)
        }

        private fun sendEmailAction(
            navBackStackEntry: NavBackStackEntry,
            activity: MainActivity,
            email: String,
        ) {
            runIfResumed(navBackStackEntry) { runSendEmail(activity, email) }
        }

        private fun runSendEmail(
            activity: MainActivity,
            email: String,
        ) {
            MainActivity.sendEmail(activity, email)
        }
    }
}
