/*
 * A send icon button for the UART input. A click passes the field's text and the chosen line
 * ending to sendCommand, then clears the shared text state, which also empties the caller's text
 * field.
 */
package app.ui.device

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.uart.LineEnding
import app.uart.UartViewModel

/**
 * Sends the typed text with the chosen line ending, then empties the field.
 */
@Composable
internal fun SendInputButton(
    lineEnding: LineEnding?,
    uartViewModel: UartViewModel,
    inputText: MutableState<String>,
) {
    // The button is enabled only while the text has a non-whitespace character, so blank input is
    // never sent.
    IconButton(
        onClick = {
            if (lineEnding != null) {
                // With a null line ending the click does nothing, and the text stays in the field.
                uartViewModel.sendCommand(inputText.value, lineEnding)
                inputText.value = ""
            }
        },
        enabled = !inputText.value.isBlank()
    ) {
        Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = null)
    }
}
