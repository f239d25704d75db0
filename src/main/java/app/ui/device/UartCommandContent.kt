/*
 * Turns the firmware's UART command list into wrapping buttons and decides what each tap does.
 * UartCommandContent builds one handler that switches on the command name: most names send text
 * through UartViewModel at once, "qr" sends only after a barcode scan, "input" just stores state
 * for a later step, and the NFC names go to the caller's callbacks. UartCommandRow only lays out
 * the buttons and calls that handler.
 */
package app.ui.device

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import api.ApiUartCommand
import app.uart.LineEnding
import app.uart.UartViewModel
import calrenia.R
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import java.time.Instant
import java.time.ZoneId
import timber.log.Timber

@Composable
internal fun AnimatedVisibilityScope.UartCommandContent(
    uiState: DeviceUiState,
    lineEnding: LineEnding?,
    uartViewModel: UartViewModel,
    scanner: GmsBarcodeScanner,
    context: Context,
    firmwareCallback: (ApiUartCommand) -> Unit,
    nfcLauncher: () -> Unit,
    pendingCommand: MutableState<ApiUartCommand?>,
    inputText: MutableState<String>
) {
    // Caps the button area at 200 dp tall and lets it scroll vertically once the wrapped buttons
    // grow past that.
    val modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = 200.dp)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 16.dp)

    // A missing firmware state or UART section yields no buttons rather than an error.
    val commands = uiState.firmwareState.value?.uart?.commands ?: emptyList()

    // The labelled lambda lets the early return leave just this handler; with no line ending,
    // every name, including input and the NFC ones, does nothing.
    val onCommandReceived: (ApiUartCommand) -> Unit = onCommand@{ command ->
        // Nothing is sent until a line ending is selected
        if (lineEnding == null) return@onCommand
        when (command.name) {
            "qr" -> {
                // The scan runs asynchronously, so the value is sent only from the success
                // listener, and a barcode without a raw value is dropped.
                scanner.startScan()
                    .addOnSuccessListener { barcode ->
                        val rawValue = barcode.rawValue ?: return@addOnSuccessListener
                        uartViewModel.sendCommand(command.format(rawValue), lineEnding)
                    }
                    .addOnFailureListener {
                        // ML Kit errors show their code and message to the user; any other failure
                        // is logged and shown as a generic scan-failed string.
                        if (it is MlKitException) {
                            Toast.makeText(
                                context,
                                "${it.errorCode}: ${it.localizedMessage}",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Timber.e(it, "QR scanner failure")
                            Toast.makeText(
                                context,
                                R.string.scan_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            }

            "unixtime" -> {
                val instant = Instant.now()
                uartViewModel.sendCommand(command.formatLong(instant.epochSecond), lineEnding)
            }

            "unixlocaltime" -> {
                val instant = Instant.now()
                // Uses the system zone's offset at this instant; for example a +02:00 offset adds
                // 7200 to the epoch seconds, giving local wall-clock time counted as if it were
                // UTC.
                val tz = ZoneId.systemDefault().rules.getOffset(instant)
                val offset = tz.totalSeconds
                uartViewModel.sendCommand(
                    command.formatLong(instant.epochSecond + offset),
                    lineEnding
                )
            }

            "input" -> {
                // Nothing is sent here; the command and its default text, or an empty string when
                // it has none, are left in the shared states for a later step to use.
                pendingCommand.value = command
                inputText.value = command.defaultValue ?: ""
            }

            "cls" -> {
                uartViewModel.sendCommand(command.command, lineEnding)
                uartViewModel.clearLines()
            }

            "nfcscan" -> {
                // nfcscan is passed whole to the caller, while nfcwritebtmac only triggers
                // nfcLauncher and does not pass the command.
                firmwareCallback.invoke(command)
            }

            "nfcwritebtmac" -> {
                nfcLauncher()
            }

            else -> {
                uartViewModel.sendCommand(command.command, lineEnding)
            }
        }
    }

    UartCommandRow(commands = commands, onCommandClick = onCommandReceived, modifier = modifier)
}

/**
 * Lays the commands out left to right with 8 dp gaps, wrapping as needed, one outlined button per
 * command labelled by its name.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UartCommandRow(
    modifier: Modifier = Modifier,
    commands: List<ApiUartCommand>,
    onCommandClick: (ApiUartCommand) -> Unit,
) {
    FlowRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (command in commands) {
            OutlinedButton({ onCommandClick(command) }) { Text(command.name) }
        }
    }
}
