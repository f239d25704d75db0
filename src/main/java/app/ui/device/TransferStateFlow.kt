/*
 * Turns a flow of image send results into UI transfer states by collecting upstream through
 * TransferStateMapper.
 */
package app.ui.device

import ble.image.SendResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferStateFlow(
    private val upstream: Flow<SendResult>,
) : Flow<UiDeviceTransferState> {
    override suspend fun collect(collector: FlowCollector<UiDeviceTransferState>) {
        upstream.collect(TransferStateMapper(collector))
    }
}
