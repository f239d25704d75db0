package app.ui.device

import ble.gatt.Uuids
import kotlinx.coroutines.flow.FlowCollector

class DeviceUrlCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DeviceUiState> {
    override suspend fun emit(value: DeviceUiState) {
        // Without a predefined device, fall back to the URL characteristic, or an empty string.
        val result =
            value.selectedPredefinedDevice?.let {
                // A selected predefined device wins: its infoUrl is emitted and the
                // characteristics are not consulted.
                it.getInfoUrl()
            } ?: (
                value.characteristics.filterIsInstance<DeviceCharacteristic>()
                    .firstOrNull { it.uuid == Uuids.urlCharacteristicUuid }
                    ?.value
                    ?: ""
            )
        // One string per state, so repeated states emit repeated values.
        collector.emit(result)
    }
}
