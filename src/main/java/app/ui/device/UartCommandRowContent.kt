/*
 * Composable content that shows a UART command by its name alone; no other field of the command is
 * displayed.
 */
package app.ui.device

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import api.ApiUartCommand

// Item content for rendering one command.
internal class UartCommandRowContent(
    private val command: ApiUartCommand,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(command.name)
    }
}
