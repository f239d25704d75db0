/*
 * Part of the Android stand-in host (Robolectric): the program's start in a terminal. It launches
 * MainActivity on a phone with Bluetooth, location and NFC on and the stand-ins around (the BLE
 * devices, the API server, the scanner's image and an NFC tag near the phone). After each step it
 * prints the texts on screen, numbers the controls that have none, and prints what the app handed
 * to the phone (activities started, toasts, the clipboard, the tag). It takes commands from
 * standard input:
 *   tap <text>|#<n>   type <field> <text>   back   wait <ms>   shot <file.png>   pick <file>
 *   bluetooth|location|nfc|permissions on|off   quit
 * stubs/start runs it; -Dstubs.data=<folder> gives another data folder laid out like stubs/data.
 */
package stubs.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tellenor.calrenia.ui.content.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.http.ApiServer
import stubs.nfc.StandInTag
import java.io.File
import java.net.URLConnection
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tag = StandInTag("hello from the stand-in tag")
    private val nfc get() = shadowOf(NfcAdapter.getDefaultAdapter(app))
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** A control: something to tap that shows no text (an icon, or a label kept out of the semantics). */
    private val control = hasClickAction() and !hasText("", substring = true)

    @Test
    fun run() {
        StandInBluetooth.powerOn(app)
        StandInBluetooth.connectionDelayMs = 500
        StandInDevices.putOnAir()
        ApiServer.startShared()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        nfc.setEnabled(true)
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val host = ServiceHost(app).apply { followRealTime = false }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The UART screen scrolls itself every second, so the clock is moved here, step by step.
        compose.mainClock.autoAdvance = false
        val input = System.`in`.bufferedReader()
        val phone = Phone()
        while (true) {
            step(host, 1_000)
            phone.report()
            println("--- screen ---")
            screen().forEach { println(it) }
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val (command, rest) = line.substringBefore(' ') to line.substringAfter(' ', "")
            runCatching {
                when (command) {
                    "tap" -> tap(if (rest.startsWith("#")) control(rest.drop(1).toInt()) else node(rest))
                    "type" -> compose.onAllNodes(hasSetTextAction() and hasText(rest.substringBefore(' '), substring = true))[0]
                        .performTextReplacement(rest.substringAfter(' ', ""))
                    "back" -> windows().last().let { window ->
                        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                    }
                    "wait" -> step(host, rest.toLong())
                    "shot" -> shot(file(rest))
                    "pick" -> phone.pick(file(rest))
                    "bluetooth", "location", "nfc", "permissions" -> switch(command, when (rest) { "on" -> true; "off" -> false; else -> error("on or off") })
                    "quit" -> return@run scenario.close()
                    "" -> Unit
                    else -> println("commands: tap <text>|#<n>, type <field> <text>, back, wait <ms>, shot <file.png>, pick <file>, " +
                        "bluetooth|location|nfc|permissions on|off, quit")
                }
            }.onFailure { println("! ${it.message?.lineSequence()?.first()}") }
            if (command == "quit") break
        }
        host.shutdown()
    }

    /** Lets [ms] of real time pass, the app's clock moving in step: the main thread, the services and the tag near the phone. */
    private fun step(host: ServiceHost, ms: Long) {
        val start = System.nanoTime()
        var moved = 0L
        while (moved < ms) {
            Thread.sleep(10)
            val delta = ((System.nanoTime() - start) / 1_000_000).coerceAtMost(ms) - moved
            moved += delta
            compose.mainClock.advanceTimeBy(delta, ignoreFrameDuration = true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delta))
            host.pump()
            if (nfc.isInReaderMode) nfc.dispatchTagDiscovered(tag.discovered())
        }
    }

    /** A file the person names, relative to the folder they started in. */
    private fun file(path: String) = File(path).takeIf { it.isAbsolute } ?: File(System.getProperty("stubs.workdir", "."), path)

    private fun node(text: String) = compose.onAllNodes(hasText(text))
        .let { exact -> if (exact.fetchSemanticsNodes().isNotEmpty()) exact[0] else compose.onAllNodes(hasText(text, substring = true))[0] }

    /**
     * Touches the node where it shows; one out of view (scrolled away) gets its click action, as
     * accessibility gives it, or the nearest of its ancestors that has one.
     */
    private fun tap(node: SemanticsNodeInteraction) {
        val target = node.fetchSemanticsNode()
        if (!target.boundsInRoot.isEmpty) {
            node.performClick()
            return
        }
        val clickable = generateSequence(target) { it.parent }.first { SemanticsActions.OnClick in it.config }
        compose.onNode(SemanticsMatcher("clickable") { it.layoutInfo === clickable.layoutInfo }).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The nodes on screen, window by window (the activity's first), each from top to bottom and left to right. */
    private fun nodes(): List<SemanticsNode> = compose.onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false)
        .flatMap { root -> flatten(root).sortedWith(compareBy({ it.positionInRoot.y + it.size.height / 2 }, { it.positionInRoot.x })) }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    /** The [number]th control on screen, as [screen] numbers them. */
    private fun control(number: Int): SemanticsNodeInteraction {
        val target = nodes().filter { control.matches(it) }.getOrNull(number - 1) ?: error("no button $number on screen")
        return compose.onNode(SemanticsMatcher("control $number") { it.layoutInfo === target.layoutInfo })
    }

    /**
     * The texts on screen, one node a line, with the labels of text fields, the controls numbered,
     * and the descriptions of icons and images in parentheses.
     */
    private fun screen(): List<String> {
        var number = 0
        return nodes().mapNotNull { node ->
            val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            if (control.matches(node)) return@mapNotNull "(button ${++number}${description?.let { ": $it" } ?: ""})"
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val field = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            listOfNotNull(text?.takeIf { it.isNotBlank() }, field?.let { "[$it]" }, description?.let { "($it)" })
                .joinToString(" ").takeIf { it.isNotBlank() }
        }
    }

    /** The windows on screen from the bottom up: the activity's, then its sheets, dialogs and menus. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { windows ->
        windows.viewRootNames.map { windows.getRootView(it) }.filter { it.isShown }
    }

    /** The screen as the phone shows it: every window drawn where it lies. */
    private fun shot(file: File) {
        val screen = windows().first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The phone's switches, as a person turns them in the system settings and comes back: the
     * activity pauses meanwhile, and the system tells the app what changed.
     */
    private fun switch(what: String, on: Boolean) {
        scenario.moveToState(Lifecycle.State.STARTED)
        when (what) {
            "bluetooth" -> {
                val state = if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state)
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
            }
            "location" -> shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
            "nfc" -> nfc.setEnabled(on)
            "permissions" -> {
                val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (on) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
            }
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Android ends the app's process when a permission is taken back: the activity comes back from its saved state.
        if (what == "permissions" && !on) scenario.recreate()
    }

    /** What the app hands to the phone, printed as the phone would show it. */
    private inner class Phone {
        private var toasts = 0
        private var clip: String? = null
        private var tagTexts = tag.texts
        /** The last picker the app opened, which `pick` answers. */
        private var picker: Intent? = null

        fun report() {
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            started.forEach { intent ->
                if (intent.action == Intent.ACTION_GET_CONTENT) picker = intent
                println("* activity: ${describe(intent)}")
            }
            val shown = shadowOf(app).shownToasts
            shown.drop(toasts).forEach { println("* toast: ${ReflectionHelpers.getField<String>(Shadow.extract<ShadowToast>(it), "text")}") }
            toasts = shown.size
            val text = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()
            if (text != clip) println("* clipboard: $text").also { clip = text }
            if (tag.texts != tagTexts) println("* the tag now holds: ${tag.texts.joinToString(" | ")}").also { tagTexts = tag.texts }
        }

        private fun describe(intent: Intent): String {
            val extras = intent.extras?.let { bundle ->
                bundle.keySet().filter { it != Intent.EXTRA_INTENT }.sorted().joinToString(", ") { key ->
                    @Suppress("DEPRECATION") val value = bundle.get(key)
                    "$key=${if (value is Array<*>) value.contentToString() else value}"
                }
            }
            val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            return listOfNotNull(intent.action, intent.dataString, intent.type, intent.component?.className,
                extras?.takeIf { it.isNotEmpty() }?.let { "{$it}" }, inner?.let { "with ${describe(it)}" }).joinToString(" ")
        }

        /** Answers the picker the app opened with [file], as a content URI of the phone's documents. */
        fun pick(file: File) {
            val request = checkNotNull(picker) { "the app has no picker open" }
            check(file.isFile) { "no such file: $file" }
            picker = null
            scenario.onActivity { activity ->
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(PickedFiles.uriOf(file)))
            }
        }
    }
}

/** The phone's side of the document picker: the files a person picks, read through a content URI. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true

    private fun file(uri: Uri) = File(requireNotNull(uri.path))

    override fun getType(uri: Uri): String = URLConnection.guessContentTypeFromName(uri.lastPathSegment) ?: "application/octet-stream"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        (projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).let { columns ->
            MatrixCursor(columns).apply {
                addRow(columns.map { column ->
                    when (column) {
                        OpenableColumns.DISPLAY_NAME -> file(uri).name
                        OpenableColumns.SIZE -> file(uri).length()
                        "mime_type" -> getType(uri)
                        else -> null
                    }
                })
            }
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "stubs.picker"
        fun uriOf(file: File): Uri = Uri.Builder().scheme("content").authority(AUTHORITY).path(file.absolutePath).build()
    }
}
