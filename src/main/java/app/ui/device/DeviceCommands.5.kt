package app.ui.device

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import api.ApiPredefinedDevice
import components.HorizontalSpacer
import components.UpgradeStepRow
import components.VerticalSpacer
import androidx.documentfile.provider.DocumentFile
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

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
    onLineEnding: (ApiPredefinedDevice) -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit
) {
    val context = LocalContext.current
    // A null uri means the picker returned nothing, and the current selection is kept.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onFirmwareSelected(FirmwareInfo.Picked(DocumentFile.fromSingleUri(context, it)!!)) }
    }

    Column(Modifier.verticalScroll(rememberScrollState())) {
        // An empty device name falls back to the unknown-device label.
        DeviceHeader(
            uiState.deviceName.ifEmpty { stringResource(R.string.unknown_device) },
            uiState.deviceMac,
            uiState.connectionState,
            uiState.firmwareInfo.data?.iconUrl,
            uiState.selectedPredefinedDevice,
            onDismiss,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp)
        )

        VerticalSpacer(16.dp)
        HorizontalDivider()

        // Both flags use rememberSaveable, so the open menu and the hidden-firmware toggle survive
        // configuration changes.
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
                    // The Checkbox has no handler of its own. Taps go to the menu item, which
                    // flips showHidden.
                    DropdownMenuItem(
                        text = { Checkbox(checked = showHidden, onCheckedChange = null) },
                        onClick = { showHidden = !showHidden }
                    )
                }
            }
        }

        // This is recomputed only when uiState.errors changes by equality. Between such changes
        // the previously computed message keeps showing.
        val errorMessage = remember(uiState.information.error) { uiState.information.error?.message }
        if (errorMessage != null) {
            Text(
                text = stringResource(R.string.error_label) + ": " + errorMessage,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            VerticalSpacer(8.dp)
        }

        AnimatedVisibility(visible = uiState.firmwareInfo.isLoading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }

        // Firmware, file and device choices
        Column(Modifier.selectableGroup()) {
            // Missing firmware info gives an empty list, which leaves only the file row and the
            // device picker. Hidden entries are dropped unless the menu toggle is on.
            val firmwares = (uiState.firmwareInfo.data?.firmwares ?: emptyList())
                .filter { showHidden || !it.isHidden }
            // Every choice row passes upgradeState.isIdle, so selection is locked while an upgrade
            // is running.
            firmwares.forEach { firmware ->
                FirmwareRadioButtonRow(
                    firmware.name,
                    (uiState.selectedFirmware as? FirmwareInfo.Remote)?.firmware == firmware,
                    { onFirmwareSelected(FirmwareInfo.Remote(firmware)) },
                    uiState.upgradeState.isIdle,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }

            val selected = uiState.selectedFirmware
            FirmwareRadioButtonRow(
                if (selected is FirmwareInfo.Picked) selected.file.name.toString()
                else stringResource(R.string.select_file),
                uiState.selectedFirmware is FirmwareInfo.Picked,
                { filePicker.launch("*/*") },
                uiState.upgradeState.isIdle,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )

            // Without firmware info the device type is picked from a bottom sheet
            if (uiState.firmwareInfo.data == null) {
                val sheetState = rememberModalBottomSheetState()
                val scope = rememberCoroutineScope()
                // The open/closed flag is saveable, but sheetState comes from plain remember, so
                // the sheet reopens with fresh state after recreation.
                var showDeviceSheet by rememberSaveable { mutableStateOf(false) }

                // This row is never shown as selected. It only opens the sheet.
                FirmwareRadioButtonRow(
                    stringResource(R.string.select_device),
                    false,
                    { showDeviceSheet = true },
                    uiState.upgradeState.isIdle,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )

                if (showDeviceSheet) {
                    // The sheet's own insets are zeroed. The navigation bar space is added as a
                    // spacer after the list, so the list content runs behind the bar while still
                    // ending above it.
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
                        AnimatedVisibility(visible = uiState.predefinedDevices.isLoading) {
                            LinearProgressIndicator(Modifier.fillMaxWidth())
                        }
                        val devices = uiState.predefinedDevices.data ?: emptyList()
                        devices.forEachIndexed { index, device ->
                            Row(
                                Modifier
                                    .clickable {
                                        // The device choice is reported before the sheet starts
                                        // hiding, so it takes effect even if the hide does not
                                        // finish.
                                        onLineEnding(device)
                                        // Hiding runs in a coroutine. The flag is cleared only
                                        // once the sheet has actually left the screen, so the
                                        // sheet is not removed from composition partway through
                                        // its hide animation.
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
                                AsyncImage(
                                    model = device.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 8.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // Dividers go only between rows. One device, or none, draws no
                            // divider.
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
            // The download step is listed only for Remote firmware. A File selection skips it.
            if (uiState.selectedFirmware is FirmwareInfo.Remote) {
                UpgradeStepRow(
                    stringResource(R.string.download),
                    resolveStatus(uiState.upgradeState, FirmwareUpgradeState.Downloading.INSTANCE)
                )
            }
            UpgradeStepRow(
                stringResource(R.string.prepare),
                resolveStatus(uiState.upgradeState, FirmwareUpgradeState.Validating.INSTANCE)
            )
            val uploadText = buildString {
                append(stringResource(R.string.upload))
                // The percentage is appended only while uploading with a known progress. For
                // example, progress 42 gives the upload label followed by " 42%".
                (uiState.upgradeState as? FirmwareUpgradeState.Transferring)?.percent?.let {
                    append(" " + it + "%")
                }
            }
            UpgradeStepRow(
                uploadText,
                resolveStatus(uiState.upgradeState, FirmwareUpgradeState.Transferring(null))
            )
            UpgradeStepRow(
                stringResource(R.string.reset),
                resolveStatus(uiState.upgradeState, FirmwareUpgradeState.Confirming.INSTANCE)
            )
        }

        AnimatedVisibility(visible = uiState.upgradeState is FirmwareUpgradeState.Complete) {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.padding(16.dp)
            )
        }

        AnimatedVisibility(visible = uiState.upgradeState is FirmwareUpgradeState.Error) {
            Column(Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(R.string.upgrade_failed),
                    style = MaterialTheme.typography.titleMedium
                )
                // The safe cast matters because AnimatedVisibility keeps drawing this content
                // during its exit animation, after the state is no longer Failed.
                val error = (uiState.upgradeState as? FirmwareUpgradeState.Error)?.throwable?.localizedMessage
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
                if (uiState.upgradeState is FirmwareUpgradeState.Complete) onRetry()
                else uiState.selectedFirmware?.let(onUpgradeStart)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            enabled = uiState.upgradeState.isIdle && uiState.selectedFirmware != null,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Icon(Icons.Default.PlayArrow, contentDescription = null)
            HorizontalSpacer(8.dp)
            // The label follows the same Completed check as onClick, so the text always matches
            // the action.
            Text(
                if (uiState.upgradeState is FirmwareUpgradeState.Complete) stringResource(R.string.done)
                else stringResource(R.string.start_upgrade)
            )
        }

        VerticalSpacer(32.dp)
    }
}
