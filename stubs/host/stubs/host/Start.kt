/*
 * Part of the Android stand-in host (Robolectric): the program's start in a terminal. It launches
 * MainActivity with the stand-ins on (the BLE devices, the API server, the scanner's image and an
 * NFC tag near the phone), prints the texts on screen after each step and takes commands from
 * standard input:
 *   tap <text>   type <field> <text>   back   wait <ms>   shot <file.png>   quit
 * stubs/start runs it; -Dstubs.data=<folder> gives another data folder laid out like stubs/data.
 */
package stubs.host

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.nfc.NfcAdapter
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tellenor.calrenia.ui.content.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.http.ApiServer
import stubs.nfc.StandInTag
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tag = StandInTag("hello from the stand-in tag")

    @Test
    fun run() {
        StandInBluetooth.powerOn(app)
        StandInDevices.putOnAir()
        ApiServer.startShared()
        val host = ServiceHost(app)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // The UART screen scrolls itself every second, so the clock is moved here, step by step.
        compose.mainClock.autoAdvance = false
        val input = System.`in`.bufferedReader()
        while (true) {
            step(host, 1_500)
            println("--- screen ---")
            texts().forEach { println(it) }
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val (command, rest) = line.substringBefore(' ') to line.substringAfter(' ', "")
            runCatching {
                when (command) {
                    "tap" -> node(rest).apply { runCatching { performScrollTo() } }.performClick()
                    "type" -> compose.onAllNodes(hasSetTextAction() and hasText(rest.substringBefore(' '), substring = true))[0]
                        .performTextReplacement(rest.substringAfter(' ', ""))
                    "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> step(host, rest.toLong())
                    "shot" -> scenario.onActivity { activity ->
                        val view = activity.window.decorView
                        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        view.draw(Canvas(bitmap))
                        File(rest).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    }
                    "quit" -> return@run scenario.close()
                    "" -> Unit
                    else -> println("commands: tap <text>, type <field> <text>, back, wait <ms>, shot <file.png>, quit")
                }
            }.onFailure { println("! ${it.message?.lineSequence()?.first()}") }
            if (command == "quit") break
        }
        host.shutdown()
    }

    /** Lets [ms] pass: the app's clock, the main thread, the services and the tag near the phone. */
    private fun step(host: ServiceHost, ms: Long) {
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            host.pump()
            val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app) ?: return@repeat)
            if (nfc.isInReaderMode) nfc.dispatchTagDiscovered(tag.discovered())
            Thread.sleep(5)
        }
    }

    private fun node(text: String) = compose.onAllNodes(hasText(text))
        .let { exact -> if (exact.fetchSemanticsNodes().isNotEmpty()) exact[0] else compose.onAllNodes(hasText(text, substring = true))[0] }

    /** The texts on screen, one node a line, with the labels of text fields. */
    private fun texts(): List<String> = compose.onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false)
        .flatMap { root -> flatten(root) }
        .mapNotNull { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val field = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            listOfNotNull(text?.takeIf { it.isNotBlank() }, field?.let { "[$it]" }).joinToString(" ").takeIf { it.isNotBlank() }
        }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
