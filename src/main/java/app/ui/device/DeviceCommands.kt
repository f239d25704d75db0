package app.ui.device

import android.nfc.Tag
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import api.FirmwareInfo
import app.R
import app.device.UartPreset
import app.nfc.NfcController
import app.scanner.BarcodeScanner
import app.uart.UartCommand
import app.uart.UartViewModel
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun UartContent(
    uiState: UiState,
    nfcState: NfcState,
    uartViewModel: UartViewModel,
    onLaunchPicker: () -> Unit,
    scanner: BarcodeScanner,
    nfcController: NfcController,
    onFileSelected: (FirmwareInfo) -> Unit,
    onTagWritten: (UartCommand?, Tag) -> Unit,
    onRequestNfcWrite: () -> Unit,
    onNfcCallback: (FirmwareInfo) -> Unit,
    onNfcDismiss: () -> Unit
) {
    // Saveable, so typed input survives configuration changes. The preset being edited and its
    // text below use plain remember and are reset.
    var savedCommand by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()
    val logs by uartViewModel.logs.collectAsStateWithLifecycle()
    var editedPreset by remember { mutableStateOf<UartPreset?>(null) }
    var presetText by remember { mutableStateOf("") }

    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val arrowRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "HeaderArrowRotation"
    )
    var autoScroll by rememberSaveable { mutableStateOf(true) }
    // Keyed on autoScroll, so toggling it cancels this loop and starts a new one. While on, it
    // jumps to the last log row once a second, and skips the jump while the list is empty.
    LaunchedEffect(autoScroll) {
        while (autoScroll && isActive) {
            val itemCount = listState.layoutInfo.totalItemsCount
            if (itemCount > 0) listState.animateScrollToItem(itemCount - 1)
            delay(1_000)
        }
    }
    var showRaw by rememberSaveable { mutableStateOf(false) }
    var scannedCommand by remember { mutableStateOf<UartCommand?>(null) }
    // The device's own UART command wins over the one picked by hand
    val uartCommand = remember(scannedCommand, uiState.deviceInfo.value) {
        // Recomputed only when the scanned command or the device info changes. It stays null until
        // one of them gives a command.
        uiState.deviceInfo.value?.command ?: scannedCommand
    }
    val context = LocalContext.current
    // Builds times like 09:05:03.042 with zero-padded fields. Seconds and millis sit in optional
    // sections, and toFormatter closes the outer section that is still open.
    val timeFormatter = remember {
        DateTimeFormatterBuilder()
            .appendValue(ChronoField.HOUR_OF_DAY, 2)
            .appendLiteral(':')
            .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .optionalStart()
            .appendLiteral(':')
            .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
            .optionalStart()
            .appendLiteral('.')
            .appendValue(ChronoField.MILLI_OF_SECOND, 3)
            .optionalEnd()
            .toFormatter()
    }

    // Writing a tag passes the current uartCommand, which may be null.
    DeviceNfcBottomSheet(
        nfcState = nfcState,
        nfcController = nfcController,
        onDismiss = onNfcDismiss,
        onWriteClick = { onTagWritten(uartCommand, it) },
        onNfcCallback = onNfcCallback
    )

    // Shares every export the view model emits. The collection restarts if the export flow or the
    // context changes.
    LaunchedEffect(uartViewModel.exportJob, context) {
        uartViewModel.exportJob
            .collect { exportReceived ->
                shareUartExport(uiState, context, exportReceived)
            }
    }

    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        // The header is shown only when expanded and the keyboard is closed, leaving room for the
        // log while typing.
        AnimatedVisibility(!WindowInsets.isImeVisible && isExpanded) {
            val name = uiState.name
            DeviceHeader(
                if (name.isEmpty()) stringResource(R.string.unknown_device) else name,
                uiState.address,
                uiState.connectionState,
                uiState.deviceInfo.value?.version,
                uiState.status,
                onLaunchPicker,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp)
            )
        }

        VerticalSpacer(4.dp)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            TextButton({
                clearUartInput(uartViewModel, context)
            }) {
                Icon(Icons.Default.Delete,null)
            }
            TextButton(uartViewModel::clearUart) {
                Icon(Icons.Default.Clear, null)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Row(
                    Modifier
                        .toggleable(value = autoScroll, role = Role.Checkbox, onValueChange = { autoScroll = it })
                        .padding(8.dp, 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(autoScroll, null)
                    Text(
                        stringResource(R.string.auto_scroll),
                        Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Row(
                    Modifier
                        .toggleable(value = showRaw, role = Role.Checkbox, onValueChange = { showRaw = it })
                        .padding(8.dp, 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(showRaw, null)
                    Text(
                        stringResource(R.string.raw_mode),
                        Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            IconButton({ isExpanded = !isExpanded }) {
                Icon(Icons.Default.KeyboardArrowDown, null, Modifier.size(24.dp).rotate(arrowRotation))
            }
        }

        VerticalSpacer(4.dp)

        // Reading the state's value here makes this block recompose when the error changes.
        AnimatedVisibility(uartViewModel.lastError.value != null) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.uart_error), style = MaterialTheme.typography.labelMedium)
                Text(uartViewModel.lastError.value.toString(), style = MaterialTheme.typography.bodyMedium)
            }
        }

        HorizontalDivider()

        // Stops auto-scrolling as soon as the user scrolls the log by hand
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                    // Only a positive consumed y turns auto-scroll off, which is scrolling back
                    // toward earlier entries. Scrolling toward the end leaves it on.
                    if (consumed.y > 0f) autoScroll = false
                    return super.onPostScroll(consumed, available, source)
                }
            }
        }

        // weight(1f, true) gives the log all height left over by the header, controls and input
        // area.
        Crossfade(showRaw, Modifier.weight(1f, true), label = "UartCrossfade") { raw ->
            if (raw) {
                UartTerminal(uartViewModel.rawLog, Modifier.fillMaxSize().padding(8.dp))
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(nestedScrollConnection)
                        .verticalScrollbar(listState, color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 16.dp)
                ) {
                    // Rows are keyed by position, so a given index keeps the same key whatever
                    // entry it holds.
                    itemsIndexed(logs, key = { index, _ -> index }) { _, entry ->
                        UartLogRow(entry, timeFormatter)
                    }
                }
            }
        }

        // The shortcut panel and input area are shown only while the header is collapsed, so the
        // two never take space at the same time.
        AnimatedVisibility(!isExpanded) {
            Column(Modifier.fillMaxWidth()) {
                HorizontalDivider()
                // Shortcuts hide while the keyboard is open, keeping the text field and log
                // visible.
                AnimatedVisibility(!WindowInsets.isImeVisible) {
                    UartShortcuts(
                        uiState,
                        uartCommand,
                        uartViewModel,
                        scanner,
                        context,
                        onFileSelected,
                        onRequestNfcWrite,
                        { editedPreset = it },
                        { presetText = it }
                    )
                }
                // The manual picker appears only when the device reports no command of its own,
                // because a reported command always wins.
                AnimatedVisibility(uiState.deviceInfo.value?.command == null && !WindowInsets.isImeVisible) {
                    UartCommandPicker(scannedCommand) { scannedCommand = it }
                }
                // Disabled until a UART command is known, because sending needs one.
                OutlinedTextField(
                    value = savedCommand,
                    onValueChange = { savedCommand = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                    enabled = uartCommand != null,
                    placeholder = { Text(stringResource(R.string.uart_input_hint)) },
                    trailingIcon = { UartSendButton(uartCommand, uartViewModel, savedCommand) { savedCommand = it } },
                    singleLine = true
                )
            }
        }
    }

    // Copied to a local so the delegated state can be smart-cast to non-null inside the dialog
    // lambdas.
    val preset = editedPreset
    if (preset != null) {
        AlertDialog(
            onDismissRequest = { editedPreset = null },
            confirmButton = {
                TextButton({
                    // With no UART command the dialog stays open and only a toast is shown. It
                    // closes only after a payload has been sent.
                    if (uartCommand == null) {
                        Toast.makeText(context, R.string.uart_error, Toast.LENGTH_LONG).show()
                    } else {
                        uartViewModel.send(preset.buildPayload(presetText), uartCommand)
                        editedPreset = null
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton({ editedPreset = null }) { Text(stringResource(android.R.string.cancel)) }
            },
            title = { Text(preset.name) },
            text = { OutlinedTextField(presetText, { presetText = it }) }
        )
    }

    // Collapses the header shortly after the screen opens
    LaunchedEffect(Unit) { delay(500); isExpanded = false }
}
