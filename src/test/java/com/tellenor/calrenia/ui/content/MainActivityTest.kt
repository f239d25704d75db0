package com.tellenor.calrenia.ui.content

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import stubs.ble.DeviceSpec
import stubs.ble.StandInDevices
import stubs.host.AppTestRunner
import stubs.http.ApiServer
import java.time.Duration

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
        // onActivity runs right after launch and keeps the activity, which started() needs for its
        // shadow lookups.
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    /** Waits while the main looper's clock moves on, as time passes on a phone (the scanner holds results back for a second). */
    private fun awaitThat(timeout: Long = 15_000, condition: () -> Boolean) = runCatching {
        // Each poll moves the Compose clock 50 ms only while the test has autoAdvance off, then
        // runs main-looper tasks due within 50 ms, so time passes even when the UI never idles; if
        // the condition never holds, the texts of all nodes are printed before the failure is
        // rethrown.
        compose.waitUntil(timeout) {
            if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }
    }.onFailure { println("On screen: " + compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config }) }.getOrThrow()

    private fun awaitText(text: String, substring: Boolean = false) =
        awaitThat { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        awaitText(text)
        // performScrollTo throws when the node has no scrollable ancestor, so its failure is
        // ignored and the click goes ahead either way.
        compose.onAllNodesWithText(text)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    /**
     * Goes through the back dispatcher, as the system back button does, so the app's back handling
     * runs.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Each call takes the next started intent off Robolectric's record and returns null when none
     * are left.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    /** The top bar's About button: the only icon-only button before the list. */
    private fun openAbout() = compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and !hasAnyAncestor(hasScrollAction()))[0].performClick()

    private fun assertChooser(action: String, data: String) {
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the intent it offers in EXTRA_INTENT; the typed getParcelableExtra
        // overload requires API 33.
        val intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(action, intent.action)
        assertEquals(data, intent.dataString)
    }

    @Test
    fun startsOnTheScanScreenWithTheDevicesAroundAndAFilterNarrowsThem() {
        start()
        awaitText("Devices")
        awaitText("Thermo Node")
        awaitText("Display Node")
        // The filter is the only text field on the scan screen; "therm" must hide Display Node and
        // keep Thermo Node.
        compose.onNode(hasSetTextAction()).performTextInput("therm")
        awaitThat(5_000) { compose.onAllNodesWithText("Display Node").fetchSemanticsNodes().isEmpty() }
        awaitText("Thermo Node")
    }

    @Test
    fun pauseStopsTheScanResumeGoesOnAndClearStartsTheListAgain() {
        start()
        awaitText("Thermo Node")
        tap("Pause")
        awaitText("Resume")
        // A device is added while paused: 40 rounds of 50 ms looper time plus 10 ms real sleep
        // give it about two seconds to appear if scanning had gone on.
        StandInBluetooth.add(StandInDevices.build(DeviceSpec("C4:1E:00:00:00:09", "New Node")))
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        assertTrue(compose.onAllNodesWithText("New Node").fetchSemanticsNodes().isEmpty())
        tap("Resume")
        awaitText("New Node")
        // Taken off the air again, so after Clear the rebuilt list must leave it out.
        StandInBluetooth.remove("C4:1E:00:00:00:09")
        // The list refills at once after Clear and animates each row in: from here the test moves the clock.
        compose.mainClock.autoAdvance = false
        tap("Clear")
        awaitThat(3_000) { compose.onAllNodesWithText("New Node").fetchSemanticsNodes().isEmpty() }
        awaitText("Thermo Node")
    }

    @Test
    fun bluetoothAndLocationOffOfferTheirSettings() {
        start()
        awaitText("Thermo Node")
        // Turning location off must bring up a banner whose Turn on starts the location settings
        // screen; turning it back on must bring the device list back.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        awaitText("Location services are off", substring = true)
        tap("Turn on")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().action)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        awaitText("Thermo Node")
        // Bluetooth off is set both on the shadow adapter and through the state-changed broadcast
        // before the banner is awaited.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        awaitText("Bluetooth is off")
        tap("Turn on")
        // Turn on must start the enable request for a result, and the test expects request code
        // 55001.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        assertEquals(55001, request.requestCode)
    }

    @Test
    fun aboutShowsTheVersionAndStartsTheLinkAndMailChoosers() {
        start()
        awaitText("Devices")
        openAbout()
        awaitText("Version 1.0")
        // The link and the address must each start a chooser, wrapping VIEW of the URL and SENDTO
        // with bare "mailto:" data respectively.
        tap("https://www.example.com/")
        assertChooser(Intent.ACTION_VIEW, "https://www.example.com/")
        tap("support@example.com")
        assertChooser(Intent.ACTION_SENDTO, "mailto:")
        compose.onNode(hasContentDescription("Back")).performClick()
        awaitText("Thermo Node")
    }

    @Test
    fun aDeviceOpensItsScreenThenTheUpgradeAndUartScreensAndBackReturns() {
        start()
        // Opening a device must reach Connected; Start leads to a screen showing 1.3, and back
        // must return to the device screen.
        tap("Thermo Node")
        awaitText("Connected", substring = true)
        tap("Start")
        awaitText("1.3")
        back()
        awaitText("Connected", substring = true)
        // Scrolled to while the clock still auto-advances, as the scroll needs frames to run.
        compose.onAllNodesWithText("Run")[0].performScrollTo()
        // The UART log scrolls itself every second: from here the test moves the clock.
        compose.mainClock.autoAdvance = false
        compose.onAllNodesWithText("Run")[0].performClick()
        // With autoAdvance off, each poll also moves the clock 100 ms, so the UART screen can
        // appear and its per-second scrolling runs without the rule waiting for it to settle.
        awaitThat { compose.mainClock.advanceTimeBy(100); compose.onAllNodesWithText("Auto scroll").fetchSemanticsNodes().isNotEmpty() }
        back()
        awaitThat { compose.mainClock.advanceTimeBy(100); compose.onAllNodesWithText("UART console").fetchSemanticsNodes().isNotEmpty() }
        // Auto-advance is turned back on before the last back, which must end on the scan list.
        compose.mainClock.autoAdvance = true
        back()
        awaitText("Display Node")
    }

    @Test
    fun checkAndUpdateOpenTheBatchScreenForTheDevicesListed() {
        start()
        awaitText("Scale Node")
        // Check firmware must list the address C4:1E:00:00:00:03 and mark a device as unsupported;
        // back returns to the scan screen.
        tap("Check firmware")
        awaitText("C4:1E:00:00:00:03")
        awaitText("Unsupported device \u26a0\ufe0f")
        back()
        awaitText("Update firmware")
        tap("Update firmware")
        // Waits until exactly one node reads Update firmware, then for the address
        // C4:1E:00:00:00:01 on the screen that opened.
        awaitThat { compose.onAllNodesWithText("Update firmware").fetchSemanticsNodes().size == 1 }
        awaitText("C4:1E:00:00:00:01")
    }
}
