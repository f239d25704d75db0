/*
 * Serializable UART setup pairing one line-ending string with its list of command templates.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.tellenor.calrenia.network.ApiUart")
data class ApiUart(
    @SerialName("LineEnding") val lineEnding: String,
    @SerialName("Commands") val commands: List<ApiUartCommand>
)
