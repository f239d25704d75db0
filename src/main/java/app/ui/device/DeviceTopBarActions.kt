/*
 * Adds up to two top-bar icon buttons to a row, each shown or hidden from the device state on
 * every recomposition: a list button that only sets the shared showDialog flag to true, and a
 * refresh button that calls the firmware view model.
 */
package app.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.device.FirmwareUpdateViewModel
import com.juul.kable.State as ConnectionState

@Composable
internal fun RowScope.DeviceTopBarActions(
    showDialog: MutableState<Boolean>,
    firmwareUpdateViewModel: FirmwareUpdateViewModel,
    deviceState: State<DeviceUiState>,
) {
    // Shown only when a firmware state exists and has at least one item; a null state, null items
    // or an empty list all hide the button.
    if (deviceState.value.firmwareState.value
            ?.items
            .isNullOrEmpty() == false
    ) {
        IconButton(onClick = { showDialog.value = true }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.List, contentDescription = null)
        }
    }

    if (deviceState.value.connectionState is ConnectionState.Connected) {
        IconButton(onClick = firmwareUpdateViewModel::onRefresh) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
        }
    }
}
