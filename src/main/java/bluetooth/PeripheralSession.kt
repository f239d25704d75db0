package bluetooth

import com.juul.kable.DiscoveredCharacteristic
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral
import kotlinx.coroutines.CoroutineScope

/** One device's link, as Kable keeps it. */
typealias PeripheralSession = Peripheral
typealias UpgradeService = DiscoveredService
typealias Characteristic = DiscoveredCharacteristic

object PeripheralFactory {
    fun create(address: String): PeripheralSession = Peripheral(address)
}

/** The device's Bluetooth address (Kable's identifier on Android). */
val PeripheralSession.address: String get() = identifier

/** Connects and discovers the services; the scope lives as long as the link. */
suspend fun PeripheralSession.identity(): CoroutineScope = connect()

val UpgradeService.uuid get() = serviceUuid
val UpgradeService.items: List<Characteristic> get() = characteristics
val Characteristic.uuid get() = characteristicUuid
