package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device document that the URL read from a device points at: its firmwares, icon, display,
 * UART commands and file system. A missing section reads as null.
 */
@Serializable
data class FirmwareInfo(
    @SerialName("Firmwares")
    val firmwares: List<ApiFirmware>? = null,
    @SerialName("DeviceIcon")
    val iconUrl: String? = null,
    @SerialName("DisplayProperties")
    val displayProperties: ApiDisplayProperties? = null,
    @SerialName("Uart")
    val uart: ApiUart? = null,
    @SerialName("FsManager")
    val fsManager: ApiFsManager? = null,
    /** Where exported UART logs are mailed. */
    @SerialName("Email")
    val email: String? = null,
)
