/*
 * Carries display settings decoded from JSON, with keys mapped by SerialName, and exposes them
 * through read-only getters; colors is decoded but has no getter.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiDisplayProperties(
    @SerialName("DefaultImage")
    private val factoryImageUrl: String?,
    @SerialName("ImageUpload")
    private val customImageEnabled: Boolean,
    @SerialName("Width")
    private val width: Int,
    @SerialName("Height")
    private val height: Int,
    @SerialName("Colors")
    private val colors: String,
    @SerialName("Protocol")
    private val protocol: String
) {

    fun isCustomImageEnabled(): Boolean {
        return customImageEnabled
    }

    /**
     * Null when DefaultImage is JSON null; the key must still be present because no default is
     * given.
     */
    fun getFactoryImageUrl(): String? {
        return factoryImageUrl
    }

    fun getHeight(): Int {
        return height
    }

    fun getProtocol(): String {
        return protocol
    }

    fun getWidth(): Int {
        return width
    }
}
