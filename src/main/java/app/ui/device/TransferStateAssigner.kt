/*
 * Overwrites the view model's firmware transfer state with the given value, whatever it held
 * before.
 */
package app.ui.device

import kotlinx.coroutines.flow.update

class TransferStateAssigner(
    private val viewModel: FirmwareUpdateViewModel,
) {
    suspend operator fun invoke(input: UiDeviceTransferState) {
        with(viewModel) {
            _firmwareState.update { input }
        }
    }
}
