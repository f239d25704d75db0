package app.ui.device

import ble.gatt.Uuids
import com.juul.kable.DiscoveredService
import kotlinx.coroutines.flow.FlowCollector

class CapabilityFlagsCollector(
    private val collector: FlowCollector<ServiceList>,
) : FlowCollector<List<DiscoveredService>> {
    override suspend fun emit(value: List<DiscoveredService>) {
        // Each flag is true when any service has that UUID; an empty list gives all three
        // false.
        val mcuMgr = value.any { it.serviceUuid == Uuids.mcuMgrServiceUuid }
        val dfu = value.any { it.serviceUuid == Uuids.secureDfuServiceUuid }
        val legacyDfu = value.any { it.serviceUuid == Uuids.legacyDfuServiceUuid }
        collector.emit(ServiceList(mcuMgr, dfu, legacyDfu, value))
    }
}
