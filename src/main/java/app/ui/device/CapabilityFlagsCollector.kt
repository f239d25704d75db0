package app.ui.device

import ble.gatt.Uuids
import ble.service.ServiceGroup
import ble.service.uuid
import kotlinx.coroutines.flow.FlowCollector

class CapabilityFlagsCollector(
    private val collector: FlowCollector<ServiceList>,
) : FlowCollector<List<ServiceGroup>> {
    override suspend fun emit(value: List<ServiceGroup>) {
        // Each flag is true when any group has that service UUID; an empty list gives all three
        // false.
        val first = value.any { it.uuid == Uuids.firstServiceUuid }
        val second = value.any { it.uuid == Uuids.secondServiceUuid }
        val third = value.any { it.uuid == Uuids.thirdServiceUuid }
        collector.emit(ServiceList(first, second, third, value))
    }
}
