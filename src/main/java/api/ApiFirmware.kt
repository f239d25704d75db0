package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiFirmware(
    /**
     * Firmware version
     */
    @SerialName("Version")
    private val version: String,

    /**
     * URL to download the firmware from
     */
    @SerialName("DownloadLink")
    private val url: String,

    /**
     * Status code; 0 is treated as OK.
     */
    @SerialName("Status")
    private val status: Int
) {


    fun getVersion(): String {
        return version
    }

    fun getDownloadLink(): String {
        return url
    }

    /**
     * Only status 0 counts as OK. Every other code, including negatives, gives false.
     */
    fun isStatusOk(): Boolean {
        return status == 0
    }
}
