/*
 * Adapts a flow of discovered service lists into a flow of ServiceList values by passing each list
 * through CapabilityFlagsCollector.
 */
package app.ui.device

import com.juul.kable.DiscoveredService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CapabilityFlowCollector(
    private val upstream: Flow<List<DiscoveredService>>,
) : Flow<ServiceList> {
    override suspend fun collect(collector: FlowCollector<ServiceList>) {
        upstream.collect(CapabilityFlagsCollector(collector))
    }
}
