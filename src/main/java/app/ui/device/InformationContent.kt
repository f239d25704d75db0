/*
 * Renders the device detail screen as one vertically scrolling Compose column built entirely from
 * the passed-in state objects. The screen has a header, optional sensor readings, action buttons,
 * a service list, loading and error indicators, and device information revisions. Every user
 * action leaves through a callback parameter, so the screen changes no state by itself; the caller
 * updates uiState, nfcState and dialogState, and the next recomposition shows the change. The two
 * bottom sheets are composed before the column, and they receive nfcState and dialogState.
 */
package app.ui.device

import android.net.Uri
import android.nfc.Tag
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import arrow.core.Either
import app.R
import app.nfc.NfcController
import api.ApiFsManager

/**
 * The only state held here is what Compose remembers: the file-picker launcher, a no-op tag lambda
 * and the scroll position. Everything else is read from uiState on each recomposition, so nothing
 * shown can lag behind the state the caller passes in.
 */
@Composable
internal fun InformationContent(
    uiState: DeviceUiState,
    nfcState: NfcState,
    onPrimaryActionClick: () -> Unit,
    onSecondaryActionClick: () -> Unit,
    onRefresh: () -> Unit,
    nfcController: NfcController,
    onNfcWrite: () -> Unit,
    onNfcResult: (Tag) -> Unit,
    onNfcRead: () -> Unit,
    onFileSelected: (Uri) -> Unit,
    onOpenUrl: (String) -> Unit,
    dialogState: UiDeviceTransferState,
    onDialogConfirm: () -> Unit,
    onDialogDismiss: () -> Unit,
    onCommand: (ApiFsManager) -> Unit,
) {
    // Composition locals can only be read during composition, not inside a click lambda, so the
    // clipboard is captured here and later used by the serial-number click handler.
    val clipboardManager = LocalClipboardManager.current

    // The launcher must be registered on every composition in the same order, so it is created
    // here and only launched later from a button. GetContent returns a null Uri when the user
    // leaves the picker without choosing, and that case is dropped.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) onFileSelected(uri)
    }

    // remember keeps one instance of this no-op lambda across recompositions, so the bottom sheet
    // gets a stable argument instead of a fresh lambda each time.
    val onTagDiscovered: (Tag) -> Unit = remember { { _: Tag -> } }

    DeviceNfcBottomSheet(nfcState, nfcController, onNfcRead, onTagDiscovered, onNfcResult)
    DeviceTransferBottomSheet(dialogState, onDialogDismiss, onDialogConfirm)

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // A blank device name falls back to a localized placeholder, so the header never shows an
        // empty title.
        val deviceName = uiState.deviceName.ifEmpty { stringResource(R.string.unknown_device) }
        DeviceHeader(
            deviceName,
            uiState.deviceMac,
            uiState.connectionState,
            uiState.deviceInfo.value?.name,
            uiState.selectedPredefinedDevice,
            onRefresh,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()

        // The whole sensor block, including its closing divider, is shown when any one of the
        // three data sets is visible, and it is animated in and out.
        AnimatedVisibility(
            visible = uiState.batteryData.visible || uiState.weightScaleData.visible || uiState.envSensingData.visible,
        ) {
            Column {
                // Each nested map runs its block only when both layers hold a value, so a missing
                // or failed reading simply adds nothing. Drawing happens inside the block, and
                // this function does not read the value the block returns.
                uiState.batteryData.value.map { option ->
                    option.map { battery ->
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            "Battery level",
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The first lambda of fold handles the error case and shows its localized
                        // message, or an empty string if there is none. The second shows the level
                        // with a percent sign, e.g. 80 becomes "80 %".
                        val levelText = battery.level.fold(
                            { error -> error.localizedMessage ?: "" },
                            { level -> "$level %" },
                        )
                        Text(
                            levelText,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        battery
                    }
                }

                uiState.weightScaleData.value.map { option ->
                    option.map { weightScale ->
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            "Weight",
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // NumberFormat.getInstance uses the default locale, so a weight of 72.5
                        // shows as "72.5 kg" in an English locale and "72,5 kg" in a German one.
                        val weightText = weightScale.weight.fold(
                            { error -> error.localizedMessage ?: "" },
                            { weight -> NumberFormat.getInstance().format(weight) + " kg" },
                        )
                        Text(
                            weightText,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        weightScale
                    }
                }

                uiState.envSensingData.value.map { option ->
                    option.map { envSensing ->
                        for (temperature in envSensing.temperatures) {
                            // Each temperature entry is checked on its own. A failed entry gets
                            // the generic "Temperature" title with its error message. A successful
                            // one uses the reading's own name as the title.
                            if (temperature.isLeft()) {
                                val error = (temperature as Either.Left).value
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    "Temperature",
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                Text(
                                    error.localizedMessage ?: "",
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                            // An Either is always exactly one of Left or Right, so only one of
                            // these two branches draws for any entry.
                            if (temperature.isRight()) {
                                val reading = (temperature as Either.Right).value
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    reading.name,
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                Text(
                                    NumberFormat.getInstance().format(reading.value) + " \u00b0C",
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                        }
                        envSensing
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider()
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.actions),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // Active takes precedence over pending. A null actionState makes both checks false, so
            // the inactive text is shown and the button below is disabled.
            val primaryStatus = if (uiState.actionState?.primaryActive == true) {
                stringResource(R.string.primary_action_active)
            } else if (uiState.actionState?.primaryPending == true) {
                stringResource(R.string.primary_action_pending)
            } else {
                stringResource(R.string.primary_action_inactive)
            }
            Button(
                onClick = onPrimaryActionClick,
                enabled = uiState.actionState?.primaryEnabled == true,
            ) {
                Text("Start")
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(primaryStatus, style = MaterialTheme.typography.bodySmall)

            Spacer(modifier = Modifier.height(16.dp))
            // For the secondary action, the status text and the button's enabled flag both follow
            // the same secondaryEnabled value. A null actionState counts as disabled for both.
            val secondaryStatus = if (uiState.actionState?.secondaryEnabled == true) {
                stringResource(R.string.secondary_action_enabled)
            } else {
                stringResource(R.string.secondary_action_disabled)
            }
            Button(
                onClick = onSecondaryActionClick,
                enabled = uiState.actionState?.secondaryEnabled ?: false,
            ) {
                Text("Run")
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(secondaryStatus, style = MaterialTheme.typography.bodySmall)

            // One Write NFC button is added for each characteristic with this exact name, so a
            // list that repeats the name shows the button more than once.
            for (characteristic in uiState.deviceInfo.value?.characteristics.orEmpty()) {
                if (characteristic.name == "nfcwritebtmac") {
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(onClick = onNfcWrite) {
                        Text("Write NFC")
                    }
                }
            }

            val url = uiState.deviceInfo.value?.upgradeInfo?.url
            // The Open button appears whenever an upgrade URL exists. It is enabled only when the
            // status string contains the character "1", e.g. "01" enables it and "00" does not.
            // The click reads the URL from the current state rather than from the local copy.
            if (url != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = { onOpenUrl(uiState.deviceInfo.value!!.upgradeInfo.url!!) },
                    enabled = uiState.deviceInfo.value!!.upgradeInfo.status.contains("1"),
                ) {
                    Text("Open")
                }
            }

            if (uiState.deviceInfo.value?.upgradeInfo?.fileUploadEnabled == true) {
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = { filePicker.launch("*/*") },
                    enabled = uiState.deviceInfo.value!!.upgradeInfo.status.contains("1"),
                ) {
                    Text("Select file")
                }
            }

            val commands = uiState.deviceInfo.value?.commands
            // Each command gets its own button. A command is clickable only while it is enabled
            // and not already running, which prevents a second start while one is in progress.
            if (!commands.isNullOrEmpty()) {
                for (command in uiState.deviceInfo.value!!.commands) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(
                        onClick = { onCommand(command) },
                        enabled = command.isEnabled && !command.isRunning,
                    ) {
                        Icon(Icons.Default.PlayArrow, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(command.name)
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()

        // The title, the list and the trailing divider are all skipped when there are no services,
        // so an empty list leaves no blank section.
        if (uiState.services.isNotEmpty()) {
            Text(
                stringResource(R.string.services),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (service in uiState.services) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Short form of the UUID: its first group without leading zeros
                        val shortUuid = remember(service) {
                            "0x" + service.serviceUuid.toString().split('-').first().trimStart('0')
                        }
                        Text(
                            shortUuid,
                            modifier = Modifier.padding(end = 16.dp),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Text(service.name)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            HorizontalDivider()
        }

        // The progress bar follows the loading flag independently of the error and value sections,
        // so more than one of them can be visible at the same time.
        AnimatedVisibility(visible = uiState.deviceInfo.loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        AnimatedVisibility(visible = uiState.deviceInfo.error != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                Text(stringResource(R.string.error), style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // While the exit animation runs, the error may already be null, so the
                // empty-string fallback keeps the text valid until the block is gone.
                Text(
                    uiState.deviceInfo.error?.message ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // The revision and serial fields are shown only once a device-info value exists. Inside
        // this block the non-null assertions rely on that check made in the same composition.
        if (uiState.deviceInfo.value != null) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(stringResource(R.string.hardware_revision), style = MaterialTheme.typography.labelLarge)
                Text(uiState.deviceInfo.value!!.hardwareRevision, style = MaterialTheme.typography.bodyLarge)
                Spacer(modifier = Modifier.height(16.dp))
                Text(stringResource(R.string.firmware_revision), style = MaterialTheme.typography.labelLarge)
                Text(uiState.deviceInfo.value!!.firmwareRevision, style = MaterialTheme.typography.bodyLarge)
                Spacer(modifier = Modifier.height(16.dp))
                Text(stringResource(R.string.serial_number), style = MaterialTheme.typography.labelLarge)
                Text(
                    uiState.deviceInfo.value!!.serialNumber,
                    modifier = Modifier.clickable {
                        // Tapping the serial number copies it to the system clipboard. It reads
                        // the value at tap time, so the copied text matches the current state.
                        clipboardManager.setText(AnnotatedString(uiState.deviceInfo.value!!.serialNumber))
                    },
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
