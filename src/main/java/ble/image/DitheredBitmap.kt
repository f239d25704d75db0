package ble.image

import androidx.compose.ui.graphics.luminance

/** A dithered image read through Compose's pixel map: its dark pixels are the set ones. */
class DitheredBitmap(private val pixels: androidx.compose.ui.graphics.PixelMap) : PixelMap {
    override fun width() = pixels.width

    override fun height() = pixels.height

    override fun isSet(x: Int, y: Int) = pixels[x, y].luminance() < 0.5f
}
