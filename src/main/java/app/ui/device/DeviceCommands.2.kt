package app.ui.device

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import app.cydavan.R
import components.VerticalSpacer
import app.nfc.NfcController
import com.tellenor.calrenia.files.PrivateFileProvider
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@ExperimentalMaterial3Api
@Composable
fun DeviceScreen(
    viewModel: DeviceUpgradeViewModel,
    nfcController: NfcController,
    onBack: () -> Unit,
    onClickFirmwareUpgrade: () -> Unit,
    onClickUart: () -> Unit,
) {

    val screenStateFlow = viewModel.deviceStateFlow.collectAsStateWithLifecycle()
    val nfcStateFlow = viewModel.nfcStateFlow.collectAsStateWithLifecycle()
    val firmwareStateFlow = viewModel.firmwareStateFlow.collectAsStateWithLifecycle()


    val sheetState = rememberModalBottomSheetState()
    // rememberSaveable keeps the sheet's open flag across activity recreation.
    val modalBottomSheetState = rememberSaveable { createBooleanState() }

    val context = LocalContext.current
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(text = getTitleText()) },
                navigationIcon = { DeviceIconButton(onBack) },
                actions = { DeviceTopBarActions(modalBottomSheetState, viewModel, screenStateFlow) },
                scrollBehavior = scrollBehavior,
            )
        },
        content = { innerPading ->
            Box(modifier = Modifier.padding(innerPading)) {
                InformationContent(
                    getPickerState(screenStateFlow),
                    getPickerEvents(nfcStateFlow),
                    onClickFirmwareUpgrade,
                    onClickUart,
                    { viewModel.dismissNfcStatus() },
                    nfcController,
                    { viewModel.requestNfcWrite() },
                    { tag -> viewModel.writeNfcTag(tag, getPickerState(screenStateFlow).deviceMac) },
                    { viewModel.dismissNfcStatus() },
                    { file -> viewModel.loadFirmwareFile(context.contentResolver, DocumentFile.fromSingleUri(context, file)!!) },
                    { url -> viewModel.loadFirmwareFromUrl(url) },
                    getPickerConfig(firmwareStateFlow),
                    { viewModel.sendToDevice() },
                    { viewModel.abortFirmwareLoad() },
                    { fsManager -> viewModel.downloadFiles(context, fsManager) },
                )
            }
        },
    )

    // The sheet is composed only while the flag is set; dismissing it clears the flag.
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
            val mountPoint = getPickerState(screenStateFlow).deviceMac

            // The listing is not remembered, so every recomposition of the open sheet reads the
            // folder again.
            val targetDir = PrivateFileProvider.getDeviceFile(context, mountPoint, "")
            // listFiles() returns null when the path is not a directory or cannot be read; that
            // case lists nothing, as an empty folder does.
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

                    // dropUnlessResumed ignores taps unless the lifecycle is RESUMED, so a second
                    // tap while the chooser is opening does not launch it again.
                    IconButton(onClick = dropUnlessResumed {
                        openFile(context, file)
                    }) {
                        Text(text = getTextButtonA0())
                    }

                    IconButton(onClick = dropUnlessResumed {
                        sendFile(context, file)
                    }) {
                        Text(text = getTextButtonMenu())
                    }
                }
                // Dividers go only between rows, none after the last and none for an empty list.
                if (index != contentArray.lastIndex) {
                    HorizontalDivider()
                }
            }
            VerticalSpacer(8.dp)
            // Keeps the last row above the navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

fun openFile(context:Context, file: File) {
    val authority = context.getString(R.string.file_provider_authority)
    // getUriForFile throws IllegalArgumentException if the file lies outside the paths configured
    // for this authority.
    val uri: Uri = FileProvider.getUriForFile(context, authority, file)
    // setFlags replaces any existing flags; the read grant lets the chosen app open the content
    // URI without file access.
    val intent: Intent = Intent(Intent.ACTION_VIEW)
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setDataAndType(uri, context.contentResolver.getType(uri))
    context.startActivity(Intent.createChooser(intent, null))
}

fun sendFile(context: Context, file: File){
    val authority = context.getString(R.string.file_provider_authority)
    val uri: Uri = FileProvider.getUriForFile(context, authority, file)

    val intent: Intent = Intent(Intent.ACTION_SEND)
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setType(context.contentResolver.getType(uri))
        .putExtra(Intent.EXTRA_STREAM, uri)
    context.startActivity(Intent.createChooser(intent, null))
}

fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

fun getBooleanValue(state: MutableState<Boolean>) = state.value

fun resetBooleanValue(state: MutableState<Boolean>) {
    state.value = false
}

/** The current value of a state that the screen collects. */
fun <T> getPickerState(state: State<T>): T = state.value

fun <T> getPickerEvents(state: State<T>): T = state.value

fun <T> getPickerConfig(state: State<T>): T = state.value

@Composable
fun getTitleText() = stringResource(R.string.device_title)

@Composable
fun getTextButtonA0() = stringResource(R.string.open_file)

@Composable
fun getTextButtonMenu() = stringResource(R.string.send_file)
