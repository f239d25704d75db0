/*
 * Holds a named file system entry decoded from JSON (a mount point, a download switch, a
 * UART-related flag and a list of file names), all read through getters.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiFsManager(
    @SerialName("Name")
    private val name: String,
    @SerialName("DownloadEnabled")
    private val downloadEnabled: Boolean,
    @SerialName("DownloadFileListBasedOnUARTCommand")
    private val downloadFilesViaUart: Boolean,
    @SerialName("FileSystemMountPoint")
    private val mountPoint: String,
    @SerialName("DownloadFiles")
    private val downloadFiles: List<String>
) {
    fun isDownloadEnabled(): Boolean {
        return downloadEnabled
    }

    fun isDownloadFileListBasedOnUart(): Boolean {
        return downloadFilesViaUart
    }

    /**
     * Returns the decoded list as given; an empty JSON array yields an empty list.
     */
    fun getDownloadFiles(): List<String> {
        return downloadFiles
    }

    fun getMountPoint(): String {
        return mountPoint
    }

    fun getName(): String {
        return name
    }
}
