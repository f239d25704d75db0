/*
 * Decodes a bitmap from a stream, giving null when BitmapFactory cannot decode it.
 */
package app.ui.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

class DecodeStreamState() {
    suspend operator fun invoke(stream: InputStream): Bitmap? = BitmapFactory.decodeStream(stream)
}
