/*
 * Dithers an image bitmap, packs the result into bytes and passes those bytes to the view model to
 * write.
 */
package app.ui.device

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import ble.image.DitheredBitmap
import ble.image.ImageSender
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class BitmapCompressor(
    private val bitmap: ImageBitmap,
    private val viewModel: FirmwareUpdateViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val packedBitmap =
            try {
                val dithered = DitheredBitmap(bitmap.toPixelMap())
                ImageSender.toPackedBytes(dithered, true)
            } catch (e: IOException) {
                // Nothing is written when packing fails.
                Timber.e(e)
                return
            }
        // Reached only when dithering and packing succeeded, so writeBytes never receives partial
        // output.
        viewModel.writeBytes(packedBitmap)
    }
}
