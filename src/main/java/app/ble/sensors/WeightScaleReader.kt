/*
 * Reads the weight from a peripheral's weight scale service by finding the service, then the
 * weight characteristic, then reading it and decoding an unsigned 16-bit value. A failure at each
 * step is carried forward as a Left holding an IOException.
 */
package app.ble.sensors

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import gatt.GattOperations
import gatt.Uuids
import java.io.IOException
import java.math.BigDecimal
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.juul.kable.Peripheral
import timber.log.Timber

object WeightScaleReader {
    /**
     * The short is masked with 0xFFFF to undo sign extension, multiplied by 5, then scaled by ten
     * to the minus three. For example, bytes 0xFF 0xFF give 65535, then 327675, then 327.675.
     * Fewer than two bytes give a Left.
     */
    private fun decodeUint16(bytes: ByteArray) = try {
        // Raw value is unsigned, in steps of 0.005.
        val integer = BigDecimal
            .valueOf((ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF) * 5L)
            .scaleByPowerOfTen(-3)
        Either.Right(integer)
    } catch (e: BufferUnderflowException) {
        Either.Left(IOException("uint16 expected", e))
    }

    suspend fun read(peripheral: Peripheral): Any {
        val result = run {
            // A null service list is treated as empty, so the service is reported as not found.
            val services = peripheral.services.value ?: emptyList()
            val service = when (val found = Option.fromNullable(services.find { service ->
                service.serviceUuid == Uuids.WEIGHT_SCALE_SERVICE
            })) {
                is None -> Either.Left(IOException("Weight scale service not found"))
                is Some -> Either.Right(found.value)
            }
            when (service) {
                is Either.Right -> {
                    val characteristics = service.value.also {
                        Timber.d(GattOperations.describe(it))
                    }.characteristics
                    val characteristic = when (val found = Option.fromNullable(characteristics.find { characteristic ->
                        characteristic.characteristicUuid == Uuids.WEIGHT_CHARACTERISTIC
                    })) {
                        is None -> Either.Left(IOException("Weight characteristic not found"))
                        is Some -> Either.Right(found.value)
                    }
                    when (characteristic) {
                        is Either.Right -> GattOperations.readCharacteristic(
                            peripheral,
                            characteristic.value,
                        ) { firmwareData ->
                            decodeUint16(firmwareData)
                        }

                        is Either.Left -> characteristic
                    }
                }

                // A missing service is returned as is, not wrapped.
                is Either.Left -> return service
            }
        }

        // A missing characteristic or a failed read still ends up wrapped in WeightReading; only a
        // missing service skips this wrapping.
        return Either.Right(
            WeightReading(result),
        )
    }
}
