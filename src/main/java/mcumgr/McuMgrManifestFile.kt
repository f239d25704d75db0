/*
 * One manifest entry naming a file with its version and size; image_index defaults to 0 and slot
 * to 1 when absent from the input.
 */
package mcumgr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.tellenor.calrenia.ble.mcumgr.McuMgrManifestFile")
data class McuMgrManifestFile(
    @SerialName("version") val version: String,
    @SerialName("file") val file: String,
    @SerialName("size") val size: Int,
    @SerialName("image_index") val imageIndex: Int = 0,
    @SerialName("slot") val slot: Int = 1
)
