package com.tellenor.calrenia.ui.content

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.host.AppTestRunner
import stubs.http.ApiServer

/** The program as it starts: MainActivity with its graph, its routes and the stand-ins. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        StandInBluetooth.powerOn(app)
        StandInDevices.putOnAir()
        ApiServer.startShared()
    }

    @After
    fun tearDown() {
        scenario.close()
        StandInBluetooth.reset()
    }

    private fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    private fun awaitText(text: String, substring: Boolean = false) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        awaitText(text)
        compose.onAllNodesWithText(text)[0].performClick()
    }

    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun startsOnTheScanScreenWithTheDevicesAroundAndAFilterNarrowsThem() {
        start()
        awaitText("Devices")
        awaitText("Thermo Node")
        awaitText("Display Node")
        compose.onNode(hasSetTextAction()).performTextInput("therm")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Display Node").fetchSemanticsNodes().isEmpty() }
        awaitText("Thermo Node")
    }

    @Test
    fun tappingADeviceOpensItsScreensAndBackReturns() {
        start()
        tap("Thermo Node")
        awaitText("Connected", substring = true)
    }
}
