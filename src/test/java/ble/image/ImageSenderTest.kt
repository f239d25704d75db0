package ble.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.juul.kable.Peripheral
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.ble.StandInBluetooth
import stubs.ble.StandInDevices
import stubs.ble.StandInPeripheral
import stubs.host.AppTestRunner
import kotlin.time.Duration.Companion.milliseconds
import kotlin.uuid.toJavaUuid

@RunWith(AppTestRunner::class)
class ImageSenderTest {
    private lateinit var display: StandInPeripheral
    private lateinit var peripheral: Peripheral
    /**
     * Each byte is its index times 31, truncated, so the bytes vary and a misplaced chunk would
     * show in the content comparison; 1000 bytes spans several chunks.
     */
    private val image = ByteArray(1000) { (it * 31).toByte() }

    @Before
    fun setUp() {
        StandInBluetooth.powerOn(ApplicationProvider.getApplicationContext<Application>())
        display = StandInDevices.putOnAir().getValue("Display Node")
        peripheral = Peripheral(display.address) { }
    }

    @After
    fun tearDown() {
        peripheral.close()
        StandInBluetooth.reset()
        // One test turns acknowledging off; restoring it here keeps later tests from waiting for
        // acknowledgements that never come.
        StandInDevices.acknowledging = true
    }

    /**
     * The outer 20-second timeout bounds the whole collection so a hung send fails the test
     * instead of blocking it; timeoutMs is passed on to ImageSender.send.
     */
    private fun send(timeoutMs: Long = 5_000) = runBlocking {
        withTimeout(20_000) { ImageSender.send(peripheral, image, timeoutMs.milliseconds).toList() }
    }

    private val chunks get() = display.writes.filter { it.characteristic == ble.gatt.Uuids.writeCharacteristicUuid.toJavaUuid() }.map { it.value }

    @Test
    fun sendsTheImageInAcknowledgedChunksWithTheirHeaders() {
        val progress = send()
        assertArrayEquals(image, StandInDevices.received.getValue(display.address).toByteArray())
        // Kable answers the MTU request before it records the new MTU, so the chunk size is
        // whichever length it reported when the sender asked: each chunk is that many bytes.
        val step = chunks.first().size - 3
        val offsets = (image.indices step step).toList()
        // Header bytes 1 and 2 hold the offset high byte first; masking with 0xFF stops bytes
        // above 127 from sign-extending.
        assertEquals(offsets, chunks.map { (it[1].toInt() and 0xFF shl 8) or (it[2].toInt() and 0xFF) })
        // Byte 0 of the header is 1 on the final chunk and 0 on every other one.
        assertEquals(offsets.map { if (it == offsets.last()) 1 else 0 }, chunks.map { it[0].toInt() })
        assertEquals(
            listOf(SendResult.Begin) + offsets.map { SendResult.TransferProgress(it, image.size) } + SendResult.TransferSucceeded,
            progress,
        )
    }

    @Test
    fun noAcknowledgementInTimeEndsInAnError() {
        StandInDevices.acknowledging = false
        val progress = send(timeoutMs = 300)
        // With no acknowledgement the sender writes only the first chunk before giving up after
        // 300 ms.
        assertEquals(1, chunks.size)
        assertEquals(SendResult.ErrorState, progress.last())
    }

    @Test
    fun aLinkThatDropsMidTransferEndsInAnError() {
        // The handler drops the link on the first chunk write and returns status 0; the flow must
        // still end in ErrorState.
        display.writeHandlers[ble.gatt.Uuids.writeCharacteristicUuid.toJavaUuid()] = { dropConnections(); 0 }
        assertEquals(SendResult.ErrorState, send().last())
    }

    @Test
    fun aDeviceOutOfReachIsAnInvalidState() {
        // With the device gone from the radio nothing can be written: the flow must stop right
        // after Begin with ErrorInvalidState.
        StandInBluetooth.remove(display.address)
        assertEquals(listOf(SendResult.Begin, SendResult.ErrorInvalidState), send())
    }

    /**
     * NATIVE graphics mode makes Robolectric run real bitmap pixel code, so getPixel returns the
     * values ditherBitmap wrote.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ditheringSpreadsTheErrorByTheFloydSteinbergWeights() {
        val grey = Color.rgb(100, 100, 100)
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(grey) }
        val dithered = ImageSender.ditherBitmap(bitmap, 2, 2)
        // (0,0) goes black with error 100: 44 to its right (144 goes white), 31 below and 6 below right;
        // then (1,0)'s error -111 leaves 110 below left and 71 below, and both stay black
        val pixels = listOf(dithered.getPixel(0, 0), dithered.getPixel(1, 0), dithered.getPixel(0, 1), dithered.getPixel(1, 1))
        assertEquals(listOf(Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK), pixels)
    }
}
