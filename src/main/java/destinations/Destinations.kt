package destinations

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.serialization.Serializable

/** The graph of one device's screens, which share its view model. */
@Serializable
data class DeviceGraphDestination(val address: String)

/** The batch screen: these devices are checked, or updated when [isUpdate]. */
@Serializable
data class DevicesDestination(val addresses: List<String>, val isUpdate: Boolean)

/** The start: the list of devices around. */
@Serializable
data object ScanDestination

@Serializable
data object AboutDestination

/** A device's own screen, the first of its graph. */
@Serializable
data object ConnectDestination

/** The device's firmware upgrade. */
@Serializable
data object SettingsDestination

/** The device's UART console. */
@Serializable
data object DeviceDestination

/** Runs [block] only while [entry] is resumed, so a tap during a transition does nothing twice. */
fun runIfResumed(entry: NavBackStackEntry, block: () -> Unit) {
    if (entry.lifecycle.currentState == Lifecycle.State.RESUMED) block()
}
