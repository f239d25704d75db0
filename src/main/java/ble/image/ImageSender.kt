/*
 * Sends a byte buffer to a BLE peripheral in acknowledged chunks while reporting progress as a
 * flow, and prepares images by resizing, greying and dithering a bitmap and by packing a pixel map
 * into bytes. Inside send, one coroutine watches the notify characteristic and another writes
 * chunks. They share a ready flag: a notification sets it and each write clears it, so only one
 * chunk is outstanding at a time.
 */
package ble.image

import android.graphics.Bitmap
import android.graphics.Color
import android.media.ThumbnailUtils
import ble.gatt.Uuids
import com.juul.kable.AndroidPeripheral
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import java.util.BitSet
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import timber.log.Timber

object ImageSender {
    /**
     * Emits Begin, then TransferProgress before each chunk, then TransferSucceeded. A failed
     * connect yields ErrorInvalidState, and any exception the flow throws is turned into
     * ErrorState by the catch below.
     */
    fun send(peripheral: Peripheral, bytes: ByteArray, timeout: Duration = 5.seconds): Flow<SendResult> = callbackFlow<SendResult> {
        trySendBlocking(SendResult.Begin)
        val writeCharId = characteristicOf(Uuids.serviceUuid, Uuids.writeCharacteristicUuid)
        val notificationCharId = characteristicOf(Uuids.serviceUuid, Uuids.notifyCharacteristicUuid)

        val scope = try {
            // The scope returned by connect hosts both jobs.
            peripheral.connect()
        } catch (e: Exception) {
            Timber.e(e)
            trySendBlocking(SendResult.ErrorInvalidState)
            channel.close()
            return@callbackFlow
        }
        // Starts true, so the first chunk is written without waiting for a notification.
        val readFlow = MutableStateFlow(true)
        // The first chunk waits until acknowledgements can arrive, or its own would be lost.
        val subscribed = CompletableDeferred<Unit>()
        val job1 = scope.launch(Dispatchers.IO) {
            Timber.d("Observing notification")
            peripheral.observe(notificationCharId) { subscribed.complete(Unit) }.onEach {
                // Only a notification whose first byte is 1 re-arms the flag; empty or other
                // payloads are ignored.
                if (it.isNotEmpty() && it[0] == 1.toByte()) {
                    Timber.d("Ready to send notification")
                    readFlow.value = true
                }
            }.collect()
        }
        val job2 = scope.launch(Dispatchers.IO) {
            subscribed.await()
            if (peripheral is AndroidPeripheral) {
                val result = peripheral.requestMtu(200)
                Timber.d("mtuResponse = $result")
            }
            val mtuWithoutResponse = peripheral.maximumWriteValueLengthForType(WriteType.WithoutResponse)
            Timber.d("mtu = $mtuWithoutResponse")
            var read = 0
            var nextSeqNum = 0
            while (read < bytes.size) {
                trySendBlocking(SendResult.TransferProgress(read, bytes.size))
                // Each chunk carries three bytes fewer than the write limit to leave room for the
                // header. For example, with a limit of 100 and 250 bytes, chunks cover 0–97,
                // 97–194 and 194–250, and only the third gets the last flag.
                val nextRead = min(bytes.size, read + mtuWithoutResponse - 3)
                Timber.d("read = $read, next read = $nextRead")
                val isLast = if (nextRead >= bytes.size) 1 else 0
                val data = bytes.copyOfRange(read, nextRead)
                // 3-byte header: last-chunk flag, then the chunk's byte offset (big-endian, 16 bits)
                val payload = ByteArray(data.size + 3)
                payload[0] = isLast.toByte()
                // Only the low 16 bits of the offset are kept.
                payload[1] = (nextSeqNum ushr 8).toByte()
                payload[2] = nextSeqNum.toByte()
                data.copyInto(payload, 3)
                // wait until the peripheral signals it is ready for the next chunk
                val checkReady = readFlow.filter { it }.timeout(timeout)
                // If no true value arrives within the timeout, first() throws. This ends job2 with
                // a cause, which then closes the channel.
                checkReady.first()
                // Cleared before the write, so the next iteration waits for a fresh
                // acknowledgement.
                readFlow.value = false
                peripheral.write(writeCharId, payload)
                read = nextRead
                nextSeqNum += data.size
            }
            trySendBlocking(SendResult.TransferSucceeded)
            channel.close()
        }
        // A timeout, a failed write or a dropped link ends the transfer job: it ends the flow too.
        job2.invokeOnCompletion { cause -> if (cause != null) channel.close(cause) }
        awaitClose {
            job1.cancel()
            job2.cancel()
        }
    }.catch {
        Timber.e(it)
        emit(SendResult.ErrorState)
    }

    /**
     * Resizes the original bitmap to the specified size and then dithers
     */
    fun ditherBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // resize
        val resizedBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height)

        // convert to grey scale
        val ditheringPixels = IntArray(width * height) { i ->
            val pixel = resizedBitmap.getPixel(i % width, i / width)

            // extract rgb using bit-shifting and convert to a grey scale using
            // just an arbitrary function of human perception
            val r = pixel shr 16 and 0xff
            val g = pixel shr 8 and 0xff
            val b = pixel and 0xff
            // The weights sum to 1, so pure white maps to 255 and pure black to 0.
            val grey = 0.213f * r + 0.715f * g + 0.072f * b

            grey.roundToInt().coerceIn(0, 255)
        }

        // floyd-steinberg dithering
        for (y in 0 until height) {
            for (x in 0 until width) {
                val oldValue = ditheringPixels[y * width + x]
                // Values may already lie outside 0..255 from earlier error diffusion. Thresholding
                // still maps every pixel to 0 or 255.
                val newValue = if (oldValue < 128) 0 else 255
                ditheringPixels[y * width + x] = newValue
                val error = oldValue - newValue

                // pixel to the right
                if (x + 1 < width) {
                    // The error is spread 7/16 right, 5/16 below, 3/16 below-left and 1/16
                    // below-right. For example, oldValue 100 becomes 0 with error 100, adding 44,
                    // 31, 19 and 6 to those neighbours.
                    ditheringPixels[y * width + x + 1] += (error * 7 / 16f).roundToInt()
                }

                // next row
                if (y + 1 < height) {
                    ditheringPixels[(y + 1) * width + x] += (error * 5 / 16f).roundToInt()

                    if (x > 0) {
                        ditheringPixels[(y + 1) * width + x - 1] += (error * 3 / 16f).roundToInt()
                    }
                    if (x + 1 < width) {
                        ditheringPixels[(y + 1) * width + x + 1] += (error * 1 / 16f).roundToInt()
                    }
                }
            }
        }

        // convert from dithered pixels to bitmap
        val ditheredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var y = 0
        while (y < height) {
            var x = 0
            while (x < width) {
                // Every cell was thresholded in the loop above, so the value here is exactly 0 or
                // 255.
                val ditheredGreyValue = ditheringPixels[y * width + x]
                ditheredBitmap.setPixel(x, y, Color.rgb(ditheredGreyValue, ditheredGreyValue, ditheredGreyValue))
                x++
            }
            y++
        }
        return ditheredBitmap
    }

    /**
     * Converts the dithered image data to a packed format for the firmware to decode.
     * If this is changed, DO NOT FORGET to also change the firmware side
     */
    fun toPackedBytes(pixelMap: PixelMap, invert: Boolean): ByteArray {
        // Uses one bit per pixel and packs each horizontal strip of eight rows into one byte per
        // column. Integer division drops any rows past the last full multiple of eight.
        val arrayByteData = ByteArray(pixelMap.width() * pixelMap.height() / 8)
        val heightBytes = pixelMap.height() / 8
        for (currentByte in 0 until heightBytes) {
            val mask = BitSet(pixelMap.width() * 8)
            for (x in 0 until pixelMap.width()) {
                for (index in 7 downTo 0) {
                    val y = currentByte * 8 + index
                    if (pixelMap.isSet(x, y)) {
                        // BitSet.toByteArray is little-endian, so bit x*8+index lands in byte x at
                        // bit index. For example, pixel (3, 10) is in strip 1 at index 2, which is
                        // bit 26, giving byte 3 bit 2. The invert option reverses the bit order
                        // within each byte, not the pixel colour.
                        if (invert) mask.set(x * 8 + 7 - index) else mask.set(x * 8 + index)
                    }
                }
            }
            // toByteArray omits trailing zero bytes, so empty right-hand columns produce a shorter
            // array. Those positions keep their initial zeros.
            val bytesMask = mask.toByteArray()
            // Strip currentByte occupies width bytes starting at width*currentByte.
            bytesMask.copyInto(arrayByteData, pixelMap.width() * currentByte)
        }
        return arrayByteData
    }
}
