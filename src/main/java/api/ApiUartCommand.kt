/*
 * One named, serializable UART command template; its type and default value may be null.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.tellenor.calrenia.network.ApiUartCommand")
data class ApiUartCommand(@SerialName("Name") val name: String, @SerialName("Command") val command: String,
                          @SerialName("Type") val type: String?,
                          @SerialName("DefaultValue") val defaultValue: String?) {
    /**
     * The number's decimal text fills every "{0}", so 42 turns "SET {0}" into "SET 42".
     */
    fun formatLong(input: Long) = format(input.toString())
    // Substitutes the "{0}" placeholder in the command template
    fun format(input: String) = command.replace("{0}", input, false)
}
