/*
 * Collects firmware upgrade states and copies each one into the view model's device state, leaving
 * that state's other fields unchanged.
 */
package app.ui.device

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UiStateUpdater(
    private val viewModel: FirmwareUpdateViewModel,
) : FlowCollector<FirmwareUpgradeState> {
    override suspend fun emit(value: FirmwareUpgradeState) {
        updateState(value)
    }

    suspend fun updateState(state: FirmwareUpgradeState) {
        viewModel._deviceState.update {
            it.copy(
                firmwareUpgradeState = state,
            )
        }
    }
}
