/*
 * Adds a refresh icon button to the top bar row only while the Kable connection state is
 * Connected; tapping it calls the firmware view model's onRefresh, and any other state shows
 * nothing.
 */
package app.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.device.FirmwareUpdateViewModel
import com.juul.kable.State as ConnectionState

@Composable
internal fun RowScope.UartTopBarActions(
    firmwareUpdateViewModel: FirmwareUpdateViewModel,
    deviceState: State<DeviceUiState>,
) {
    if (deviceState.value.connectionState is ConnectionState.Connected) {
        IconButton(onClick = firmwareUpdateViewModel::onRefresh) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
        }
    }
}
