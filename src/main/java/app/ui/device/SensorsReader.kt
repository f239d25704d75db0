/*
 * Reads the battery level, weight and temperature through the view model's peripheral session. All
 * three readings are then written into the device state in one update, so observers never see a
 * partial set.
 */
package app.ui.device

import app.ble.sensors.BatteryLevelReader
import app.ble.sensors.EnvironmentalSensingReader
import app.ble.sensors.WeightScaleReader
import app.common.mapping.toStateValue
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Holds the view model to reach both its peripheral session and its mutable device state.
 */
class SensorsReader(val viewModel: FirmwareUpdateViewModel) {
    suspend fun readSensors(page: List<Any?>) {
        Timber.d("services -> collectLatest")

        val batteryLevel = BatteryLevelReader.read(viewModel.peripheralSession)
        val weight = WeightScaleReader.read(viewModel.peripheralSession)
        // Each raw reading goes through toStateValue before it is stored, and copy keeps every
        // other device-state field as it was.
        val temperature = EnvironmentalSensingReader.read(viewModel.peripheralSession)

        // Using the stateFlow's own CAS loop here
        viewModel._deviceState.update { currentState ->
            currentState.copy(
                envSensingData = toStateValue(temperature),
                batteryData = toStateValue(batteryLevel),
                weightScaleData = toStateValue(weight),
            )
        }
    }
}
