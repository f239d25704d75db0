/*
 * Serializable manifest holding a format version and the list of files it describes, read from
 * snake_case keys.
 */
package mcumgr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.tellenor.calrenia.ble.mcumgr.McuMgrManifest")
data class McuMgrManifest(
    @SerialName("format_version") val formatVersion: Int,
    @SerialName("files") val files: List<McuMgrManifestFile>
)
