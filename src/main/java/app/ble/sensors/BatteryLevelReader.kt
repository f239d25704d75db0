/*
 * Reads a peripheral's battery level by finding the battery service among the services it already
 * knows, then the level characteristic in that service, then reading that characteristic and
 * decoding one unsigned byte. Each lookup step yields an Either, so a failure at any step is
 * carried forward as a Left holding an IOException instead of being thrown.
 */
package app.ble.sensors

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import gatt.GattOperations
import gatt.Uuids
import java.io.IOException
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.juul.kable.Peripheral
import timber.log.Timber

object BatteryLevelReader {
    /**
     * Only the first byte is read and any extra bytes are ignored. Masking with 0xFF turns the
     * signed byte into 0..255, so a byte of -100 becomes 156. An empty array throws
     * BufferUnderflowException, which becomes a Left.
     */
    private fun decodeUint8(bytes: ByteArray) =
        try {
            Either.Right(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).get().toInt() and 0xFF,
            )
        } catch (e: BufferUnderflowException) {
            Either.Left(
                IOException("uint8 expected", e),
            )
        }

    suspend fun read(peripheral: Peripheral): Any {
        // A null service list is treated as empty, so the lookup below reports the service as not
        // found.
        val services = peripheral.services.value ?: emptyList()

        val service = when (val found = Option.fromNullable(services.find { service -> service.serviceUuid == Uuids.BATTERY_SERVICE })) {
            is None -> Either.Left(IOException("Battery service not found"))
            is Some -> Either.Right(found.value)
        }

        val result = when (service) {
            is Either.Right -> {
                val characteristics = service.value.also {
                    Timber.d(GattOperations.describe(it))
                }.characteristics
                val characteristic = when (val found = Option.fromNullable(characteristics.find { characteristic ->
                    characteristic.characteristicUuid == Uuids.BATTERY_LEVEL_CHARACTERISTIC
                })) {
                    is None -> Either.Left(IOException("Battery level characteristic not found"))
                    is Some -> Either.Right(found.value)
                }
                when (characteristic) {
                    is Either.Right -> GattOperations.readCharacteristic(
                        peripheral,
                        characteristic.value,
                    ) { firmwareData ->
                        decodeUint8(firmwareData)
                    }

                    is Either.Left -> characteristic
                }
            }

            // A missing service is returned as is, not wrapped.
            is Either.Left -> return service
        }

        // Only a missing service skips this wrapping. A missing characteristic or a failed read
        // still ends up wrapped in BatteryLevelReading.
        return Either.Right(
            BatteryLevelReading(result),
        )
    }
}
