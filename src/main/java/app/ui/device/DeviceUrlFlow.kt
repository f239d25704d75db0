/*
 * Maps each upstream device UI state to one URL string through DeviceUrlCollector.
 */
package app.ui.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceUrlFlow(
    private val upstream: Flow<DeviceUiState>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DeviceUrlCollector(collector))
    }
}
