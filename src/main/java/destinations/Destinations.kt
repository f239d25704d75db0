package destinations

import kotlinx.serialization.Serializable

/** The graph of one device's screens, which share its view model. */
@Serializable
data class DeviceGraphDestination(val address: String)

/** The batch screen: these devices are checked, or updated when [isUpdate]. */
@Serializable
data class DevicesDestination(val addresses: List<String>, val isUpdate: Boolean)
