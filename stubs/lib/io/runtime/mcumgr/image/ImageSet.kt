// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: ImageSet, the images
// of one upgrade in image order.
package io.runtime.mcumgr.image

class ImageSet {
    val images = mutableListOf<ByteArray>()

    /** Adds the next image. */
    fun add(image: ByteArray): ImageSet = apply { images += image }
}
