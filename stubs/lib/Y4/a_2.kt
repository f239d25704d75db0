// Stand-in for io.runtime.mcumgr (not served), under the names the app calls: ImageSet, the images
// of one upgrade in image order.
package Y4

class a_2 {
    val images = mutableListOf<ByteArray>()

    /** Adds the next image. */
    fun b(image: ByteArray): a_2 = apply { images += image }
}
