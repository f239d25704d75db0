/*
 * Translates each image send result into the transfer state the UI shows and forwards it
 * downstream, exactly one state per result.
 */
package app.ui.device

import ble.image.SendResult
import kotlinx.coroutines.flow.FlowCollector

class TransferStateMapper(
    private val collector: FlowCollector<UiDeviceTransferState>,
) : FlowCollector<SendResult> {
    override suspend fun emit(value: SendResult) {
        // Both error results collapse into the single Error state, dropping their detail, while
        // progress keeps its counts: sent 3 of total 10 becomes Transferring(3, 10).
        val state =
            when (value) {
                is SendResult.Begin -> UiDeviceTransferState.Connecting
                is SendResult.ErrorInvalidState -> UiDeviceTransferState.Error
                is SendResult.TransferProgress ->
                    UiDeviceTransferState.Transferring(
                        value.sent,
                        value.total,
                    )

                is SendResult.ErrorState -> UiDeviceTransferState.Error
                is SendResult.TransferSucceeded -> UiDeviceTransferState.Success
            }
        collector.emit(state)
    }
}
