package gatt

import arrow.core.Either
import arrow.core.flatMap
import com.juul.kable.Characteristic
import com.juul.kable.Descriptor
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral

/** Reads that report a failed GATT operation as Left instead of throwing. */
object GattOperations {
    fun describe(service: DiscoveredService): String =
        "Service ${service.serviceUuid}: " + service.characteristics.joinToString { it.characteristicUuid.toString() }

    suspend fun <T> readCharacteristic(
        peripheral: Peripheral,
        characteristic: Characteristic,
        decode: (ByteArray) -> Either<Throwable, T>,
    ): Either<Throwable, T> = Either.catch { peripheral.read(characteristic) }.flatMap(decode)

    /** The descriptor's value as UTF-8 text. */
    suspend fun readDescriptor(peripheral: Peripheral, descriptor: Descriptor): Either<Throwable, String> =
        Either.catch { peripheral.read(descriptor).decodeToString() }
}
