package app.ui.device

import androidx.compose.ui.res.stringResource
import app.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceUpgradeScreen(
    viewModel: DeviceUpgradeViewModel,
    onBack: () -> Unit
){
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.deviceStateFlow.collectAsStateWithLifecycle()
    // The context is read during composition and captured by the upload lambda, because the view
    // model needs it to start the upload.
    val context = LocalContext.current
    // The pinned behavior keeps the bar in place and only changes its look when the content
    // scrolls. It gets scroll events from the nestedScroll modifier on the Scaffold.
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
            // The arguments are positional, so their order must match the parameter order of
            // DeviceUpgradeContent. Passing null clears the chosen predefined device.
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

@Composable
internal fun FirmwareRadioButtonRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
){
    // selectable comes before the caller's modifier, so any padding the caller adds stays inside
    // the tap area. The 48dp minimum height keeps the row a usable touch target.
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
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
