package app.ui.device

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nfc.NfcController
import scanner.BarcodeScanner

/**
 * CenterAlignedTopAppBar and TopAppBarDefaults require this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceUartScreen(
    viewModel: DeviceUpgradeViewModel,
    nfcController: NfcController,
    barcodeScanner: BarcodeScanner,
    onBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so updates are not gathered while
    // the screen is hidden.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val nfcState by viewModel.nfcState.collectAsStateWithLifecycle()
    // The pinned behavior keeps the bar on screen. The nestedScroll modifier on the Scaffold only
    // lets it react to content scrolling.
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
                    IconButton(onClick = { viewModel.clearNfcState() }) { Icon(Icons.Default.Check, null) }
                },
                scrollBehavior = scrollBehavior,
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // The write callback reads uiState.payload when it runs, not when it is built, because
            // the delegated state is read on each access. A tag write therefore uses the payload
            // current at that moment. The Check action in the top bar and onClearNfcState both
            // call clearNfcState.
            UartContent(
                uiState = uiState,
                nfcState = nfcState,
                viewModel = viewModel.uartViewModel,
                onOpenFilePicker = { viewModel.openFilePicker(null) },
                onScan = barcodeScanner,
                nfcController = nfcController,
                onSendUartCommand = { command -> viewModel.sendUartCommand(command) },
                onReadNfcTag = { tag, lineEnding -> viewModel.readNfcTag(tag, lineEnding) },
                onClearNfcState = { viewModel.clearNfcState() },
                onWriteNfcTag = { tag -> viewModel.writeNfcTag(tag, uiState.payload) },
                onNfcStatusDismissed = { viewModel.dismissNfcStatus() },
            )
        }
    }
}
