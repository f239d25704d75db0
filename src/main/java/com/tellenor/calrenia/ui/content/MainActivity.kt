/*
 * Hosts the whole Compose UI and the platform actions the routes need. onCreate installs the
 * splash screen, registers the NFC controller with the activity lifecycle and sets the navigation
 * host as content. Routes never call the private intent methods directly; they use the companion's
 * internal functions, which take the activity as a parameter. The settings and Bluetooth requests
 * return early unless the activity is RESUMED, while the email and URL launchers have no such
 * check.
 */
package com.tellenor.calrenia.ui.content

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import app.nfc.NfcController
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import theme.AppTheme

class MainActivity : BaseActivity() {

    /**
     * Created with the activity itself during construction. It receives lifecycle events only
     * after onCreate adds it as an observer.
     */
    val nfcController = NfcController(this)

    /**
     * Holds the GmsBarcodeScanner, built on first access through bleManagerOf and then kept for
     * this activity.
     */
    private val bleManager by lazy { createBleManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        lifecycle.addObserver(nfcController)

        setContent {
            AppTheme {
                NavHostContent(this).composeNavHost()
            }
        }
    }

    private fun enableBluetooth() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            55001,
        )
    }

    /**
     * Launches Android app info settings for this package. Requires [Lifecycle.State.RESUMED].
     */
    private fun openAppSettings() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        startActivity(
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:$packageName")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            },
        )
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the candidates to email apps. The address goes
     * in EXTRA_EMAIL as a one-element array, and the chooser has no title.
     */
    private fun sendEmailIntent(email: String) {
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }.also { intent ->
            val chooser = Intent.createChooser(intent, null)
            startActivity(chooser)
        }
    }

    private fun openLocationSettings() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun openUrlIntent(url: String) {
        val browserIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url),
            )

        startActivity(
            Intent.createChooser(
                browserIntent,
                null,
            ),
        )
    }

    companion object {
        internal fun startBluetoothEnable(activity: MainActivity) {
            activity.enableBluetooth()
        }

        internal fun bleManagerOf(activity: MainActivity): GmsBarcodeScanner = activity.bleManager

        internal fun openAppDetails(activity: MainActivity) {
            activity.openAppSettings()
        }

        internal fun sendEmail(
            activity: MainActivity,
            email: String,
        ) {
            activity.sendEmailIntent(email)
        }

        internal fun openLocationSettings(activity: MainActivity) {
            activity.openLocationSettings()
        }

        internal fun openUrl(
            activity: MainActivity,
            url: String,
        ) {
            activity.openUrlIntent(url)
        }

        /**
         * Auto zoom lets the scanner zoom in on a barcode that is too far away; getClient binds
         * the client to this activity.
         */
        private fun createBleManager(activity: MainActivity): GmsBarcodeScanner {
            val options = GmsBarcodeScannerOptions.Builder()
                .enableAutoZoom()
                .build()
            return GmsBarcodeScanning.getClient(activity, options)
        }
    }
}
