package app.ui.device

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily

/** The UART log in raw mode: the lines as plain text, one after another, kept scrolled to the end. */
@Composable
fun UartTerminal(entries: List<UiUartLogEntry>, modifier: Modifier = Modifier) {
    val scrollState = rememberScrollState()
    LaunchedEffect(entries.size) { scrollState.scrollTo(scrollState.maxValue) }
    Text(
        entries.joinToString("\n") { it.text },
        modifier.verticalScroll(scrollState),
        fontFamily = FontFamily.Monospace,
        style = MaterialTheme.typography.bodySmall,
    )
}
