package destinations

import kotlinx.serialization.Serializable

/** The graph of one device's screens, which share its view model. */
@Serializable
data class DeviceGraphDestination(val address: String)
