/*
 * Builds the Compose screens for one connected device: a device overview with a sheet of
 * downloaded files, a UART terminal, and a firmware upgrade page. Each screen collects
 * FirmwareUpdateViewModel's flows with lifecycle awareness and passes the current values, plus
 * lambdas that call back into the view model, down to content composables. UartContent keeps its
 * own UI state: header expansion, auto-scroll, raw mode, the picked line ending and the preset
 * dialog. It hands some of that state to child composables as MutableState objects, so they edit
 * the same values. Files in a device folder are opened or shared through a FileProvider URI with a
 * read grant.
 */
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
import app.R
import api.ApiUartCommand
import app.nfc.NfcController
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import app.uart.LineEnding
import app.uart.UartViewModel
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.compose.dropUnlessResumed
import components.VerticalSpacer
import com.tellenor.calrenia.files.PrivateFileProvider
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.layout.ContentScale
import api.ApiPredefinedDevice
import components.HorizontalSpacer
import components.UpgradeStepRow
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import api.ApiFirmware

/**
 * Splits the terminal between reading and sending. The device header shows only while isExpanded
 * is true and the keyboard is hidden, and the command area shows only while isExpanded is false.
 * The log list sits between them and takes all remaining height. Sending needs a non-null line
 * ending. That comes from the device info, or else from the user's pick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun UartContent(
    uiState: DeviceUiState,
    nfcState: NfcState,
    uartViewModel: UartViewModel,
    onClearPredefinedDevice: () -> Unit,
    scanner: GmsBarcodeScanner,
    nfcController: NfcController,
    onQueueNfcCommand: (ApiUartCommand) -> Unit,
    onTagRead: (LineEnding?, Tag) -> Unit,
    onRequestNfcWrite: () -> Unit,
    onTagToWrite: (Tag) -> Unit,
    onNfcDismiss: () -> Unit
) {
    // The typed command is kept as a MutableState object as well as a delegate. That way
    // SendInputButton works on the same state the text field edits. rememberSaveable keeps the
    // text across configuration changes.
    val savedCommandState = rememberSaveable { mutableStateOf("") }
    var savedCommand by savedCommandState
    val listState = rememberLazyListState()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // log list does not update from the flow in the background.
    val logs by uartViewModel.lines.collectAsStateWithLifecycle()
    // Plain remember, so the preset being edited and its text are lost on a configuration change.
    // Both states are also handed to UartCommandContent, and a non-null editedPreset opens the
    // dialog at the bottom of this function.
    val editedPresetState = remember { mutableStateOf<ApiUartCommand?>(null) }
    var editedPreset by editedPresetState
    val presetTextState = remember { mutableStateOf("") }
    var presetText by presetTextState

    var isExpanded by rememberSaveable { mutableStateOf(true) }
    // The arrow points up (180°) while the header is expanded and down (0°) while it is collapsed,
    // animating between the two.
    val arrowRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "HeaderArrowRotation"
    )
    var autoScroll by rememberSaveable { mutableStateOf(true) }
    // Keyed on autoScroll, so turning it off ends the loop, and turning it back on starts a new
    // one. Every second it scrolls to the last item. An empty list (itemCount 0) is skipped,
    // because index -1 is not valid.
    LaunchedEffect(autoScroll) {
        while (autoScroll && isActive) {
            val itemCount = listState.layoutInfo.totalItemsCount
            if (itemCount > 0) listState.animateScrollToItem(itemCount - 1)
            delay(1_000)
        }
    }
    var showRaw by rememberSaveable { mutableStateOf(false) }
    // Stays null until the user picks an ending in lineEndingRow. That row is offered only while
    // the device info gives no command line ending.
    val pickedLineEndingState = remember { mutableStateOf<LineEnding?>(null) }
    var pickedLineEnding by pickedLineEndingState
    // The device's own UART line ending wins over the one picked by hand
    val lineEnding = remember(pickedLineEnding, uiState.deviceInfo.value) {
        // Recomputed only when the picked line ending or the device info changes. It stays null
        // until one of them gives a line ending.
        uiState.deviceInfo.value?.command ?: pickedLineEnding
    }
    val context = LocalContext.current
    // Formats times as HH:mm, followed by optional ":ss" and ".SSS" parts. A time with all fields,
    // such as 9:05:07.123, prints as 09:05:07.123. The second optionalStart is closed implicitly
    // when toFormatter is called.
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

    // Reading a tag passes the current line ending, which may be null.
    DeviceNfcBottomSheet(
        state = nfcState,
        nfcController = nfcController,
        onDismissRequest = onNfcDismiss,
        onReadDiscover = { onTagRead(lineEnding, it) },
        onWriteDiscover = onTagToWrite
    )

    // Shares every export the view model emits. The collection restarts if the export flow, the
    // context or the state (the address to mail to) changes.
    LaunchedEffect(uartViewModel.exportedLogs, context, uiState) {
        // Each emitted export is handed to ShareLogEmailLauncher, built from the uiState and
        // context current when this collection started.
        uartViewModel.exportedLogs
            .collect { exportReceived ->
                ShareLogEmailLauncher(uiState, context).sendEmail(exportReceived)
            }
    }

    // imePadding lifts the whole column above the keyboard, so the input field stays visible while
    // typing.
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        AnimatedVisibility(!WindowInsets.isImeVisible && isExpanded) {
            val name = uiState.deviceName
            // An empty device name falls back to the "unknown device" string. The header also gets
            // the name from the device info, when present, and a callback that clears the
            // predefined device selection.
            DeviceHeader(
                if (name.isEmpty()) stringResource(R.string.unknown_device) else name,
                uiState.deviceMac,
                uiState.connectionState,
                uiState.deviceInfo.value?.name,
                uiState.selectedPredefinedDevice,
                onClearPredefinedDevice,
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
            // Asks the view model to share the current log. The exported result comes back through
            // exportedLogs, which is collected above.
            TextButton({
                uartViewModel.shareLog(context)
            }) {
                Icon(Icons.Default.Delete,null)
            }
            // Clears the collected lines in the view model, which empties both the list and the
            // raw terminal.
            TextButton(uartViewModel::clearLines) {
                Icon(Icons.Default.Clear, null)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // The whole row is toggleable with a checkbox role, so the Checkbox gets a null
                // callback and only shows the state. This avoids two click handlers on one tap.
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
            // Flipping isExpanded swaps the header for the command area and rotates the arrow.
            IconButton({ isExpanded = !isExpanded }) {
                Icon(Icons.Default.KeyboardArrowDown, null, Modifier.size(24.dp).rotate(arrowRotation))
            }
        }

        VerticalSpacer(4.dp)

        // The error block is visible only while errorState holds a non-null value, and shows that
        // value's toString().
        AnimatedVisibility(uartViewModel.errorState.value != null) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.uart_error), style = MaterialTheme.typography.labelMedium)
                Text(uartViewModel.errorState.value.toString(), style = MaterialTheme.typography.bodyMedium)
            }
        }

        HorizontalDivider()

        // Stops auto-scrolling as soon as the user scrolls the log by hand
        val nestedScrollConnection = remember {
            // Only a positive vertical consumption turns auto-scroll off. That is a scroll toward
            // earlier lines. Scrolling toward the end leaves auto-scroll on. Both checkboxes and
            // the loop above read the same autoScroll state.
            object : NestedScrollConnection {
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                    if (consumed.y > 0f) autoScroll = false
                    return super.onPostScroll(consumed, available, source)
                }
            }
        }

        // weight(1f, true) makes the log area fill all height left after the header, controls and
        // command area. The crossfade swaps the raw terminal view for the timestamped list when
        // showRaw changes.
        Crossfade(showRaw, Modifier.weight(1f, true), label = "UartCrossfade") { raw ->
            if (raw) {
                UartTerminal(logs, Modifier.fillMaxSize().padding(8.dp))
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(nestedScrollConnection)
                        .verticalScrollbar(listState, color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 16.dp)
                ) {
                    // Items are keyed by position, so a given index keeps its key as lines are
                    // appended. After clearLines, the indices start again from 0.
                    itemsIndexed(logs, key = { index, _ -> index }) { index, _ ->
                        TimestampedItemContent(logs, timeFormatter)(this, index)
                    }
                }
            }
        }

        // The command area exists only while the header is collapsed. Inside it, the preset
        // controls and line ending row also hide while the keyboard is up, which leaves only the
        // text field.
        AnimatedVisibility(!isExpanded) {
            Column(Modifier.fillMaxWidth()) {
                HorizontalDivider()
                AnimatedVisibility(!WindowInsets.isImeVisible) {
                    // Receives the resolved line ending and the two preset states. Through these
                    // it can open the preset dialog below and prefill its text.
                    UartCommandContent(
                        uiState,
                        lineEnding,
                        uartViewModel,
                        scanner,
                        context,
                        onQueueNfcCommand,
                        onRequestNfcWrite,
                        editedPresetState,
                        presetTextState
                    )
                }
                // The manual line ending choice is offered only when the device info gives no
                // command line ending, because a device ending overrides any pick.
                AnimatedVisibility(uiState.deviceInfo.value?.command == null && !WindowInsets.isImeVisible) {
                    lineEndingRow(pickedLineEndingState)
                }
                // Disabled until a line ending is known, so nothing can be typed before the
                // terminal can send it.
                OutlinedTextField(
                    value = savedCommand,
                    onValueChange = { savedCommand = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                    enabled = lineEnding != null,
                    placeholder = { Text(stringResource(R.string.uart_input_hint)) },
                    trailingIcon = { SendInputButton(lineEnding, uartViewModel, savedCommandState) },
                    singleLine = true
                )
            }
        }
    }

    // Copied to a local val so the delegated var can be used as a non-null ApiUartCommand inside
    // the dialog lambdas.
    val preset = editedPreset
    if (preset != null) {
        AlertDialog(
            onDismissRequest = { editedPreset = null },
            confirmButton = {
                TextButton({
                    // Without a line ending, the dialog stays open and only a toast appears. The
                    // command is not sent.
                    if (lineEnding == null) {
                        Toast.makeText(context, R.string.uart_error, Toast.LENGTH_LONG).show()
                    } else {
                        // The preset's template is filled by format with the typed text, then sent
                        // with the resolved line ending. The dialog closes only after sending.
                        uartViewModel.sendCommand(preset.format(presetText), lineEnding)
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
    var collapsedOnOpen by rememberSaveable { mutableStateOf(false) }
    // Runs once per entry into composition. The saveable flag keeps a rotation or process restore
    // from collapsing the header again, after the user may have expanded it.
    LaunchedEffect(Unit) { if (!collapsedOnOpen) { delay(500); isExpanded = false; collapsedOnOpen = true } }
}

/**
 * Shows the device overview, with a top bar whose actions can open a sheet listing files
 * downloaded for this device. The three view-model flows are kept as State objects and read
 * through currentValue, so lambdas that read them at call time get the latest value.
 */
@ExperimentalMaterial3Api
@Composable
fun DeviceScreen(
    viewModel: FirmwareUpdateViewModel,
    nfcController: NfcController,
    onBack: () -> Unit,
    onClickFirmwareUpgrade: () -> Unit,
    onClickUart: () -> Unit,
) {

    // Each flow is collected only while the lifecycle is at least STARTED.
    val screenStateFlow = viewModel.deviceStateFlow.collectAsStateWithLifecycle()
    val nfcStateFlow = viewModel.nfcStateFlow.collectAsStateWithLifecycle()
    val firmwareStateFlow = viewModel.firmwareStateFlow.collectAsStateWithLifecycle()


    val sheetState = rememberModalBottomSheetState()
    // Visibility flag for the downloaded-files sheet. It starts false and survives configuration
    // changes. DeviceTopBarActions receives the state object, so it can open the sheet.
    val modalBottomSheetState = rememberSaveable { createBooleanState() }

    val context = LocalContext.current
    // The top bar's pinned scroll behavior is fed scroll events through the Scaffold's
    // nestedScroll connection.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(text = getTitleText()) },
                navigationIcon = { DeviceBackButton(onBack) },
                actions = { DeviceTopBarActions(modalBottomSheetState, viewModel, screenStateFlow) },
                scrollBehavior = scrollBehavior,
            )
        },
        content = { innerPading ->
            Box(modifier = Modifier.padding(innerPading)) {
                // Most arguments are callbacks into the view model. The NFC write callback reads
                // the device MAC when a tag is written, not when this is composed. The file
                // callback wraps the picked URI in a DocumentFile with a non-null assertion before
                // loading.
                InformationContent(
                    currentValue(screenStateFlow),
                    currentValue(nfcStateFlow),
                    onClickFirmwareUpgrade,
                    onClickUart,
                    { viewModel.updateDevice(null) },
                    nfcController,
                    { viewModel.requestNfcWrite() },
                    { tag -> viewModel.writeNfcTag(tag, currentValue(screenStateFlow).deviceMac) },
                    { viewModel.dismissNfcStatus() },
                    { file -> viewModel.loadFirmwareFile(context.contentResolver, DocumentFile.fromSingleUri(context, file)!!) },
                    { url -> viewModel.loadFirmwareFromUrl(url) },
                    currentValue(firmwareStateFlow),
                    { viewModel.sendToDevice() },
                    { viewModel.abortFirmwareLoad() },
                    { fsManager -> viewModel.downloadFiles(context, fsManager) },
                )
            }
        },
    )

    // The sheet is composed only while the flag is true. Dismissing it resets the flag, which
    // removes it from composition.
    if (getBooleanValue(modalBottomSheetState)) {
        ModalBottomSheet(
            onDismissRequest = {
                resetBooleanValue(modalBottomSheetState)
            },
            sheetState = sheetState,
            // Bottom insets are applied by the trailing spacer instead.
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            Text(
                text = "Downloaded files",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            VerticalSpacer(32.dp)
            // The device MAC names the folder whose files are listed.
            val mountPoint = currentValue(screenStateFlow).deviceMac

            val targetDir = PrivateFileProvider.getDeviceFile(context, mountPoint, "")
            // File.listFiles returns null when the path is not a directory or cannot be read. That
            // case gives an empty list and therefore an empty sheet.
            val contentArray = targetDir.listFiles()?.toList() ?: emptyList()

            contentArray.forEachIndexed { index, file ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .height(IntrinsicSize.Min)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = file.name,
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            text = remember(file) {
                                LocalDateTime.ofInstant(
                                    Instant.ofEpochMilli(file.lastModified()),
                                    ZoneId.systemDefault()
                                ).let {
                                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).format(it)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    // dropUnlessResumed ignores taps unless the lifecycle is RESUMED, which
                    // prevents, for example, a second tap from starting another chooser while one
                    // is opening.
                    IconButton(onClick = dropUnlessResumed {
                        openFile(context, file)
                    }) {
                        Text(text = getOpenFileText())
                    }

                    IconButton(onClick = dropUnlessResumed {
                        sendFile(context, file)
                    }) {
                        Text(text = getSendFileText())
                    }
                }
                // Dividers go between rows only, not after the last file.
                if (index != contentArray.lastIndex) {
                    HorizontalDivider()
                }
            }
            VerticalSpacer(8.dp)
            // The sheet's own window insets are zeroed, so this spacer keeps the end of the list
            // above the navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

/**
 * Opens the file in another app. The FileProvider authority comes from a string resource and has
 * to match the provider declared for the app.
 */
fun openFile(context:Context, file: File) {
    val authority = context.getString(R.string.file_provider_authority)
    // getUriForFile throws IllegalArgumentException when the file lies outside the paths
    // configured for that provider.
    val uri: Uri = FileProvider.getUriForFile(context, authority, file)
    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI. The MIME type is
    // resolved through the content resolver and may be null.
    val intent: Intent = Intent(Intent.ACTION_VIEW)
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setDataAndType(uri, context.contentResolver.getType(uri))
    // A chooser is always shown, even when a default handler exists.
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * Shares the file through ACTION_SEND. It uses the same authority and read grant as openFile, but
 * passes the URI as EXTRA_STREAM instead of as the intent data.
 */
fun sendFile(context: Context, file: File){
    val authority = context.getString(R.string.file_provider_authority)
    val uri: Uri = FileProvider.getUriForFile(context, authority, file)

    val intent: Intent = Intent(Intent.ACTION_SEND)
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setType(context.contentResolver.getType(uri))
        .putExtra(Intent.EXTRA_STREAM, uri)
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * These small helpers create, read and reset the sheet's visibility flag. A new flag starts as
 * false.
 */
fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

fun getBooleanValue(state: MutableState<Boolean>) = state.value

fun resetBooleanValue(state: MutableState<Boolean>) {
    state.value = false
}

/** The current value of a state that the screen collects. */
fun <T> currentValue(state: State<T>): T = state.value

@Composable
fun getTitleText() = stringResource(R.string.device_title)

@Composable
fun getOpenFileText() = stringResource(R.string.open_file)

@Composable
fun getSendFileText() = stringResource(R.string.send_file)

/**
 * Hosts UartContent under a centered top bar. The check action in the bar requests an NFC write,
 * as the content's own write request does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceUartScreen(
    viewModel: FirmwareUpdateViewModel,
    nfcController: NfcController,
    barcodeScanner: GmsBarcodeScanner,
    onBack: () -> Unit,
) {
    val uiState by viewModel.deviceStateFlow.collectAsStateWithLifecycle()
    val nfcState by viewModel.nfcStateFlow.collectAsStateWithLifecycle()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("UART") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.requestNfcWrite() }) { Icon(Icons.Default.Check, null) }
                },
                scrollBehavior = scrollBehavior,
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // A tag read is forwarded only when a line ending is known. A null line ending drops
            // the read. The write callback reads the MAC from the delegated uiState when the tag
            // arrives.
            UartContent(
                uiState = uiState,
                nfcState = nfcState,
                uartViewModel = viewModel.uart,
                onClearPredefinedDevice = { viewModel.updateDevice(null) },
                scanner = barcodeScanner,
                nfcController = nfcController,
                onQueueNfcCommand = { command -> viewModel.queueUartCommand(command) },
                onTagRead = { lineEnding, tag -> lineEnding?.let { viewModel.readNfcTag(tag, it) } },
                onRequestNfcWrite = { viewModel.requestNfcWrite() },
                onTagToWrite = { tag -> viewModel.writeNfcTag(tag, uiState.deviceMac) },
                onNfcDismiss = { viewModel.dismissNfcStatus() },
            )
        }
    }
}

/**
 * Hosts the firmware upgrade content. Its retry action is onBack, so the "done" button after a
 * completed upgrade leaves the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceUpgradeScreen(
    viewModel: FirmwareUpdateViewModel,
    onBack: () -> Unit
){
    val state by viewModel.deviceStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()


    Scaffold(
        modifier = Modifier
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.device_upgrade_title))
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = topAppBarScrollBehavior
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Selecting a firmware only records it in the view model. Starting the upgrade calls
            // flashFirmware with the context. Picking a predefined device sets it, and dismissing
            // the header chip clears it with null.
            FirmwareUpgradeContent(
                state,
                { firmware -> viewModel.updateFirmware(firmware) },
                { firmware -> viewModel.flashFirmware(context, firmware) },
                { device -> viewModel.updateDevice(device) },
                { viewModel.updateDevice(null) },
                onBack
            )
        }

    }

}

/**
 * A radio choice where the whole row is the touch target and reports a radio-button role to
 * accessibility.
 */
@Composable
internal fun FirmwareRadioButtonRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
){
    // selectable is applied before the caller's modifier, so padding passed by the caller lies
    // inside the clickable area. heightIn keeps the row at least 48dp tall.
    Row(
        modifier = Modifier
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            .then(modifier)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // the whole row handles the click, so the radio button itself has none
        RadioButton(
            selected = selected,
            onClick = null,
            enabled = enabled
        )
        // The label is only displayed. Taps on it are handled by the row.
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/*
 * Part of the device screen file. This section lays out the firmware upgrade
 * content: the header, the firmware, file and device pickers, the upgrade
 * steps, the error text and the start button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FirmwareUpgradeContent(
    uiState: DeviceUiState,
    onFirmwareSelected: (Firmware) -> Unit,
    onUpgradeStart: (Firmware) -> Unit,
    onPredefinedDeviceSelected: (ApiPredefinedDevice) -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit
) {
    val context = LocalContext.current
    // GetContent returns null when the user cancels, and that result is ignored. A returned URI is
    // wrapped in a DocumentFile with a non-null assertion and selected as a picked firmware.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onFirmwareSelected(Firmware.Picked(DocumentFile.fromSingleUri(context, it)!!)) }
    }

    // The whole page scrolls as one column, because the firmware list and the steps can exceed the
    // screen height.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // The header here gets the firmware icon URL, where the UART screen passes the device info
        // name.
        DeviceHeader(
            uiState.deviceName.ifEmpty { stringResource(R.string.unknown_device) },
            uiState.deviceMac,
            uiState.connectionState,
            uiState.firmwareState.data?.iconUrl,
            uiState.selectedPredefinedDevice,
            onDismiss,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp)
        )

        VerticalSpacer(16.dp)
        HorizontalDivider()

        // Both flags are saveable, so the open menu and the hidden-firmware toggle survive
        // rotation.
        var menuExpanded by rememberSaveable { mutableStateOf(false) }
        var showHidden by rememberSaveable { mutableStateOf(false) }

        // Firmware title with the menu that toggles hidden firmwares
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.firmware),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Box(Modifier.padding(horizontal = 16.dp)) {
                IconButton(onClick = { menuExpanded = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false }
                ) {
                    // The menu item's only content is a checkbox with no callback. A tap flips
                    // showHidden and leaves the menu open, so the list behind it updates at once.
                    DropdownMenuItem(
                        text = { Checkbox(checked = showHidden, onCheckedChange = null) },
                        onClick = { showHidden = !showHidden }
                    )
                }
            }
        }

        // The message is re-read only when the error object changes. No text is shown when there
        // is no error or the error has no message.
        val errorMessage = remember(uiState.information.error) { uiState.information.error?.message }
        if (errorMessage != null) {
            Text(
                text = stringResource(R.string.error_label) + ": " + errorMessage,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            VerticalSpacer(8.dp)
        }

        AnimatedVisibility(visible = uiState.firmwareState.isLoading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }

        // Firmware, file and device choices
        Column(Modifier.selectableGroup()) {
            // Null firmware data gives an empty list. Hidden firmwares are dropped unless
            // showHidden is on. A remote row counts as selected when the selected Remote's
            // firmware equals that row's firmware.
            val firmwares = (uiState.firmwareState.data?.firmwares ?: emptyList())
                .filter { showHidden || !it.isHidden }
            // Every choice row passes firmwareUpgradeState.isTerminal, so selection is locked while
            // an upgrade is running.
            firmwares.forEach { firmware ->
                FirmwareRadioButtonRow(
                    firmware.name,
                    (uiState.selectedFirmware as? Firmware.Remote)?.firmware == firmware,
                    { onFirmwareSelected(Firmware.Remote(firmware)) },
                    uiState.firmwareUpgradeState.isTerminal,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }

            val selected = uiState.selectedFirmware
            // Shows the picked file's name once a file has been chosen. Until then it shows the
            // "select file" prompt. A tap opens the system picker for any MIME type.
            FirmwareRadioButtonRow(
                if (selected is Firmware.Picked) selected.file.name.toString()
                else stringResource(R.string.select_file),
                uiState.selectedFirmware is Firmware.Picked,
                { filePicker.launch("*/*") },
                uiState.firmwareUpgradeState.isTerminal,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )

            // Without firmware info the device type is picked from a bottom sheet
            if (uiState.firmwareState.data == null) {
                // The sheet state and coroutine scope exist only while there is no firmware data,
                // because this whole branch leaves composition once data arrives.
                val sheetState = rememberModalBottomSheetState()
                val scope = rememberCoroutineScope()
                var showDeviceSheet by rememberSaveable { mutableStateOf(false) }

                // This row is always unselected. It only opens the device sheet.
                FirmwareRadioButtonRow(
                    stringResource(R.string.select_device),
                    false,
                    { showDeviceSheet = true },
                    uiState.firmwareUpgradeState.isTerminal,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )

                if (showDeviceSheet) {
                    ModalBottomSheet(
                        onDismissRequest = { showDeviceSheet = false },
                        sheetState = sheetState,
                        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
                    ) {
                        Text(
                            text = stringResource(R.string.select_device),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                        VerticalSpacer(32.dp)
                        // A progress bar shows while the predefined device list is loading. Null
                        // data gives an empty list.
                        AnimatedVisibility(visible = uiState.predefinedDevices.isLoading) {
                            LinearProgressIndicator(Modifier.fillMaxWidth())
                        }
                        val devices = uiState.predefinedDevices.data ?: emptyList()
                        devices.forEachIndexed { index, device ->
                            Row(
                                Modifier
                                    .clickable {
                                        onPredefinedDeviceSelected(device)
                                        // The selection is reported first, then the sheet animates
                                        // closed. showDeviceSheet is cleared only after the hide
                                        // has finished and the sheet is no longer visible, so the
                                        // sheet is not removed mid-animation.
                                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                                            if (!sheetState.isVisible) {
                                                showDeviceSheet = false
                                            }
                                        }
                                    }
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .height(IntrinsicSize.Min)
                            ) {
                                Text(
                                    text = device.name,
                                    modifier = Modifier
                                        .weight(2f)
                                        .padding(end = 8.dp)
                                        .padding(vertical = 8.dp),
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                // Name and image share the row width 2:1, and the image scales to
                                // fit its third without cropping.
                                AsyncImage(
                                    model = device.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 8.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // Dividers go between devices only, not after the last one.
                            if (index != devices.lastIndex) {
                                HorizontalDivider()
                            }
                        }
                        VerticalSpacer(8.dp)
                        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
                    }
                }
            }
        }

        VerticalSpacer(16.dp)
        HorizontalDivider()
        Text(
            text = stringResource(R.string.upgrade),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium
        )

        // Upgrade steps
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The download step is listed only for remote firmware, because a picked file is
            // already local.
            if (uiState.selectedFirmware is Firmware.Remote) {
                UpgradeStepRow(
                    stringResource(R.string.download),
                    resolveStatus(uiState.firmwareUpgradeState, FirmwareUpgradeState.Downloading.INSTANCE)
                )
            }
            UpgradeStepRow(
                stringResource(R.string.prepare),
                resolveStatus(uiState.firmwareUpgradeState, FirmwareUpgradeState.Validating.INSTANCE)
            )
            // While transferring with a known percent, for example 42, the label reads "Upload
            // 42%". Otherwise it is only the upload text.
            val uploadText = buildString {
                append(stringResource(R.string.upload))
                (uiState.firmwareUpgradeState as? FirmwareUpgradeState.Transferring)?.percent?.let {
                    append(" " + it + "%")
                }
            }
            UpgradeStepRow(
                uploadText,
                resolveStatus(uiState.firmwareUpgradeState, FirmwareUpgradeState.Transferring(null))
            )
            UpgradeStepRow(
                stringResource(R.string.reset),
                resolveStatus(uiState.firmwareUpgradeState, FirmwareUpgradeState.Confirming.INSTANCE)
            )
        }

        // A check icon shows only when the upgrade state is Complete.
        AnimatedVisibility(visible = uiState.firmwareUpgradeState is FirmwareUpgradeState.Complete) {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.padding(16.dp)
            )
        }

        AnimatedVisibility(visible = uiState.firmwareUpgradeState is FirmwareUpgradeState.Error) {
            Column(Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(R.string.upgrade_failed),
                    style = MaterialTheme.typography.titleMedium
                )
                // The message comes from the throwable's localized message. When that is missing,
                // the text shows "null" through toString.
                val error = (uiState.firmwareUpgradeState as? FirmwareUpgradeState.Error)?.throwable?.localizedMessage
                Text(
                    text = error.toString(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        VerticalSpacer(16.dp)

        // Action button
        Button(
            onClick = {
                if (uiState.firmwareUpgradeState is FirmwareUpgradeState.Complete) onRetry()
                else uiState.selectedFirmware?.let(onUpgradeStart)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            enabled = uiState.firmwareUpgradeState.isTerminal && uiState.selectedFirmware != null,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Icon(Icons.Default.PlayArrow, contentDescription = null)
            HorizontalSpacer(8.dp)
            // The button is enabled only when the upgrade state is terminal and a firmware is
            // selected. After Complete, it reads "done" and calls onRetry. Otherwise it starts the
            // upgrade with the selected firmware.
            Text(
                if (uiState.firmwareUpgradeState is FirmwareUpgradeState.Complete) stringResource(R.string.done)
                else stringResource(R.string.start_upgrade)
            )
        }

        VerticalSpacer(32.dp)
    }
}

/**
 * A null URI is ignored. If no DocumentFile can be made from the URI, the user sees a toast, and
 * nothing is reported.
 */
private fun handlePickedUri(
    context: android.content.Context,
    onResult: (Firmware) -> Unit,
    uri: android.net.Uri?
) {
    if (uri == null) return
    val ref = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri)
    if (ref != null) {
        onResult(Firmware.Picked(ref))
    } else {
        Toast.makeText(context, context.getString(R.string.file_open_failed), Toast.LENGTH_LONG).show()
    }
}

/**
 * Wraps an API firmware as a remote selection and reports it.
 */
private fun selectRemoteFirmware(onResult: (Firmware) -> Unit, firmware: ApiFirmware) {
    onResult(Firmware.Remote(firmware))
}

// Archive services take a zip package, all others a raw binary image.
private fun pickMimeType(uiState: DeviceUiState, launcher: ActivityResultLauncher<Array<String>>) {
    // With null services, the raw binary type is used.
    val services = uiState.services
    val mimeType = if (services != null && services.isArchive) {
        "application/zip"
    } else {
        "application/octet-stream"
    }
    launcher.launch(arrayOf(mimeType))
}

/**
 * Follows the same rule as the upgrade button. After Complete it runs the given action. Otherwise
 * it reports the selected firmware, and does nothing when none is selected.
 */
private fun finishPicker(uiState: DeviceUiState, action: () -> Unit, callback: (Firmware) -> Unit) {
    if (uiState.firmwareUpgradeState is FirmwareUpgradeState.Complete) {
        action()
    } else if (uiState.selectedFirmware != null) {
        callback(uiState.selectedFirmware)
    }
}
