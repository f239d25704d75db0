/*
 * Holds a predefined device's name, info URL and icon URL, decoded from the JSON keys DeviceName,
 * DeviceUrl and DeviceIcon, each required and non-null.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiPredefinedDevice(
    @SerialName("DeviceName")
    private val name: String,
    @SerialName("DeviceUrl")
    private val infoUrl: String,
    @SerialName("DeviceIcon")
    private val iconUrl: String
) {
    fun getIconUrl(): String {
        return iconUrl
    }

    fun getInfoUrl(): String {
        return infoUrl
    }


    fun getName(): String {
        return name
    }
}
