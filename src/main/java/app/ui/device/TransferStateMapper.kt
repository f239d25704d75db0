package app.ui.device

import ble.image.SendResult
import kotlinx.coroutines.flow.FlowCollector

class TransferStateMapper(
    private val collector: FlowCollector<UiDeviceTransferState>,
) : FlowCollector<SendResult> {
    override suspend fun emit(value: SendResult) {
        // Disconnected and Failed both become Error, so downstream cannot tell them apart;
        // Progress keeps its raw counts.
        val state =
            when (value) {
                is SendResult.Connecting -> UiDeviceTransferState.Connecting
                is SendResult.Disconnected -> UiDeviceTransferState.Error
                is SendResult.Progress ->
                    UiDeviceTransferState.Transferring(
                        value.progress,
                        value.total,
                    )

                is SendResult.Failed -> UiDeviceTransferState.Error
                is SendResult.Done -> UiDeviceTransferState.Success
            }
        // Exactly one UI state is emitted per SendResult.
        collector.emit(state)
    }
}
