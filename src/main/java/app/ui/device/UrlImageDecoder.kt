/*
 * Fetches an image stream from a URL through the view model's network client and decodes it into a
 * bitmap. The outcome is published through the firmware state. A decoded image becomes
 * SelectionImage, while an I/O failure during decoding or a failed fetch becomes Error.
 */
package app.ui.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import api.ApiError
import result.ApiResult
import kotlinx.coroutines.flow.update
import androidx.compose.ui.graphics.asImageBitmap
import timber.log.Timber
import java.io.IOException
import java.io.InputStream

class UrlImageDecoder(private val viewModel: FirmwareUpdateViewModel, private val url: String) {
    suspend operator fun invoke() {
        val result = viewModel.network.fetchStream(url)
        if (result.isSuccess) {
            // The cast relies on isSuccess meaning this ApiResult is a Success.
            val stream = (result as ApiResult.Success<InputStream>).value
            var bitmap: Bitmap? = null
            try {
                // use closes the stream whether decoding returns or throws.
                bitmap = stream.use { input ->
                    BitmapFactory.decodeStream(input)
                }
            } catch (e: IOException) {
                Timber.e(e)
                viewModel._firmwareState.update { UiDeviceTransferState.Error }
            }
            // A stream that decodes to null, such as non-image data, leaves the firmware state
            // unchanged.
            if (bitmap != null) {
                viewModel._firmwareState.update {
                    UiDeviceTransferState.SelectionImage(bitmap.asImageBitmap())
                }
            }
        }
        if (result.isFailure) {
            val error = (result as ApiResult.Failure).error
            Timber.e(error)
            viewModel._firmwareState.update { UiDeviceTransferState.Error }
        }
    }
}
