/*
 * Tests DeviceUartScreen over a connected device. It covers logging sent and received lines with
 * their times, line endings, the device's shortcut commands, NFC reading and writing, sharing and
 * clearing the log, and errors. Because the log scrolls itself, open turns autoAdvance off before
 * the activity launches, and settle moves the clock before each type, send and icon tap. sent
 * reads writes back from the device's UART characteristic. One test sets a system property for the
 * scanner image, which the After method clears.
 */
package app.ui.device

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.ble.StandInBluetooth
import stubs.http.ApiServer
import stubs.nfc.StandInTag
import java.time.Instant
import java.time.ZoneId
import kotlin.uuid.toJavaUuid

/**
 * Runs every test here on a 411 by 914 dp screen.
 */
@Config(qualifiers = "w411dp-h914dp")
class DeviceUartScreenTest : DeviceGraphTest() {
    /** The log scrolls itself every second for as long as the screen shows, so the test moves the clock on by hand. */
    private fun open(name: String) = run { compose.mainClock.autoAdvance = false }.let { open(name) { viewModel, nfc ->
        DeviceUartScreen(viewModel, nfc, GmsBarcodeScanning.getClient(activity, GmsBarcodeScannerOptions.Builder().build()), onBack = {})
    } }

    @After
    fun forgetTheScannerImage() {
        // System properties outlive a test, and aScanThatFindsNoCodeSaysSo sets this one, so it is
        // cleared after each test.
        System.clearProperty("stubs.scanner.image")
    }

    /** The lines written to a device's UART, as text. */
    private fun sent(name: String) = devices.getValue(name).writes
        .filter { it.characteristic == ble.Uuids.uartWriteCharacteristic.toJavaUuid() }
        .map { it.value.decodeToString() }

    /**
     * containsAll ignores order and extra writes, so earlier sends do not disturb the check.
     */
    private fun awaitSent(name: String, vararg lines: String) = awaitThat { sent(name).containsAll(lines.toList()) }

    private fun awaitConnected() = awaitThat { viewModel.deviceStateFlow.value.connectionState is com.juul.kable.State.Connected }

    /** Opens the shortcuts and the input, which show once the header has collapsed. */
    private fun awaitInput() = awaitThat { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Clears the field first, so each call replaces the text instead of appending to it.
     */
    private fun type(text: String) = settle().run { compose.onNode(hasSetTextAction()).run { performTextClearance(); performTextInput(text) } }

    /**
     * The send button is the clickable node inside the text field.
     */
    private fun send() = settle().run { compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performClick() }

    /** The two text buttons above the log: share, then clear. */
    private fun share() = tapIcon(0)
    private fun clear() = tapIcon(1)

    @Test
    fun logsTheDeviceLinesWithTheirTimesAndAsRawText() {
        open("Display Node")
        awaitConnected()
        tap("LF")
        awaitInput()
        type("hello")
        send()
        // Two nodes: the outgoing line and the answer.
        awaitThat { compose.onAllNodesWithText("hello").fetchSemanticsNodes().size == 2 }
        // Matches a whole time stamp such as 12:34:56.789, from hours down to milliseconds.
        val time = Regex("""\d\d:\d\d:\d\d\.\d\d\d""")
        // Searches the non-clickable nodes for a text that is exactly a time; matches requires the
        // whole text to fit.
        assertTrue(compose.onAllNodes(hasClickAction().not()).fetchSemanticsNodes().any { node ->
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { time.matches(it.text) } == true
        })
        tap("Raw")
        // The raw view shows the line texts joined by newlines.
        awaitText("hello\nhello")
    }

    @Test
    fun sendsTypedTextWithTheChosenLineEndingAndEachPartAsALine() {
        open("Display Node")
        awaitConnected()
        awaitText("CRLF")
        // Each pair is a chip and the ending expected after every part; CR, for example, turns a|b
        // into a\r and b\r.
        for ((chip, ending) in listOf("LF" to "\n", "CR" to "\r", "CRLF" to "\r\n")) {
            tap(chip)
            awaitInput()
            type("a|b")
            send()
            awaitSent("Display Node", "a$ending", "b$ending")
        }
    }

    @Test
    fun runsTheDeviceShortcuts() {
        open("Thermo Node")
        awaitConnected()
        awaitText("unixtime")
        tap("unixtime")
        awaitThat { sent("Thermo Node").any { it.startsWith("time ") } }
        val now = Instant.now().epochSecond
        // The argument is epoch seconds. Dropping the prefix and the trailing ending, it must fall
        // within the 30 s up to now, which is read after the write.
        assertTrue(sent("Thermo Node").first { it.startsWith("time ") }.trim().removePrefix("time ").toLong() in now - 30..now)

        tap("unixlocaltime")
        awaitThat { sent("Thermo Node").any { it.startsWith("ltime ") } }
        // The default zone's current offset in seconds, for example 3600 at UTC+1.
        val offset = ZoneId.systemDefault().rules.getOffset(Instant.now()).totalSeconds
        // ltime carries epoch seconds plus that offset, bounded by the earlier reading and a fresh
        // one.
        assertTrue(sent("Thermo Node").first { it.startsWith("ltime ") }.trim().removePrefix("ltime ").toLong() in now + offset..Instant.now().epochSecond + offset)

        tap("qr")
        awaitSent("Thermo Node", "qr SN-4242\n")

        // The dialog offers the command's default value. It opens frame by frame, before anything
        // waits for the composition to be idle.
        tap("input")
        // Twenty rounds of one frame, a looper idle and 50 ms of real time come to about a second.
        repeat(20) {
            compose.mainClock.advanceTimeByFrame()
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        awaitText("5")
        tap("OK")
        awaitSent("Thermo Node", "set 5\n")

        awaitText("qr SN-4242")
        tap("cls")
        // cls empties the log, so the earlier line disappears.
        awaitThat { compose.onAllNodesWithText("qr SN-4242").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun readsATagIntoACommandAndWritesTheAddressOnATag() {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        open("Thermo Node")
        awaitConnected()
        awaitText("nfcscan")
        tap("nfcscan")
        awaitText("Read NFC tag")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(StandInTag("T-77").discovered())
        // The tag's text becomes the argument of a tag command.
        awaitSent("Thermo Node", "tag T-77\n")
        // The read session must end before the write is started.
        awaitThat { !viewModel.nfcStateFlow.value.isActive }

        val tag = StandInTag()
        tap("nfcwritebtmac")
        awaitText("Write NFC tag")
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag.discovered())
        awaitThat { tag.texts == listOf("C4:1E:00:00:00:01") }
    }

    @Test
    fun clearsTheLogAndSharesItByEmail() {
        open("Thermo Node")
        awaitConnected()
        awaitText("Version")
        tap("Version")
        // Two nodes: the sent command and the line that came back.
        awaitThat { compose.onAllNodesWithText("ver").fetchSemanticsNodes().size == 2 }
        share()
        // The chooser is started later, not by the tap itself, so the test waits for it before
        // taking it.
        awaitThat { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The selector is a mailto intent, which narrows the chooser to email apps.
        assertEquals("mailto", send.selector!!.data!!.scheme)
        assertArrayEquals(arrayOf("logs@localhost"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val log = app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.use { it.readBytes().decodeToString() }
        // If the check fails, the whole log is the failure message.
        assertTrue(log, log.contains("ver"))

        clear()
        awaitThat { compose.onAllNodesWithText("ver").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aDroppedLinkShowsTheError() {
        open("Display Node")
        awaitConnected()
        tap("LF")
        awaitInput()
        // Removed after connecting and before sending, so the send meets a lost device; the error
        // may take up to 30 s to show.
        StandInBluetooth.remove("C4:1E:00:00:00:02")
        type("hello")
        send()
        awaitText("UART error", timeout = 30_000)
    }

    @Test
    fun aScanThatFindsNoCodeSaysSo() {
        System.setProperty("stubs.scanner.image", java.io.File(ApiServer.dataFolder, "images/thermo-node.png").path)
        open("Thermo Node")
        awaitConnected()
        awaitText("qr")
        tap("qr")
        // Nothing matches the qr command here, so the latest toast must start with the text shown.
        awaitThat { ShadowToast.getTextOfLatestToast()?.startsWith("5: No code") == true }
        // A failed scan sends no qr command at all.
        assertTrue(sent("Thermo Node").none { it.startsWith("qr") })
    }

    @Test
    fun anEmptyInputSendsNothing() {
        open("Display Node")
        awaitConnected()
        tap("LF")
        awaitInput()
        // Whitespace alone must count as empty input.
        type("   ")
        send()
        // Waits for idle so a send, had it happened, would have been written before the check.
        compose.waitForIdle()
        assertEquals(emptyList<String>(), sent("Display Node"))
    }
}
