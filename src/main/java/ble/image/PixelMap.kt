package ble.image

/** A black-and-white image: a set pixel is a black one. */
interface PixelMap {
    fun width(): Int

    fun height(): Int

    fun isSet(x: Int, y: Int): Boolean
}
