/*
 * Reads every temperature characteristic of the environmental sensing service and pairs each
 * decoded value with the name from that characteristic's user description descriptor.
 * Characteristics are handled one after another, each with a characteristic read followed by a
 * descriptor read. Every outcome, success or Left, is collected in the same order into a
 * ReadingList. A missing service is the only case returned as a bare Left, while failures for a
 * single characteristic stay inside the list.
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

object EnvironmentalSensingReader {
    /**
     * Reads the first two bytes as a signed little-endian 16-bit integer and moves the decimal
     * point two places left. Bytes 0x34 0x12 give 4660 and then 46.60, and bytes 0x9C 0xFF give
     * -100 and then -1.00. Fewer than two bytes throw BufferUnderflowException, which is turned
     * into a Left.
     */
    private fun decodeSint16(bytes: ByteArray) =
        try {
            val integer = BigDecimal.valueOf(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toLong(),
            )
            Either.Right(
                integer.scaleByPowerOfTen(-2),
            )
        } catch (e: BufferUnderflowException) {
            Either.Left(
                IOException("sint16 expected", e),
            )
        }

    suspend fun read(peripheral: Peripheral): Any {
        val result = run {
            // A null service list is treated as empty, so the service is then reported as not
            // found.
            val services = peripheral.services.value ?: emptyList()
            val service = when (val found = Option.fromNullable(services.find { service ->
                service.serviceUuid == Uuids.ENVIRONMENTAL_SENSING_SERVICE
            })) {
                is None -> Either.Left(IOException("Environmental sensing service not found"))
                is Some -> Either.Right(found.value)
            }
            when (service) {
                is Either.Right -> {
                    // Uses filter rather than find, so every matching characteristic is read. If
                    // none match, the result is an empty ReadingList, not a Left.
                    val characteristics = service.value.also {
                        Timber.d(GattOperations.describe(it))
                    }.characteristics.filter { characteristic ->
                        characteristic.characteristicUuid == Uuids.TEMPERATURE_CHARACTERISTIC
                    }
                    val results = ArrayList<Any>(characteristics.size)
                    for (characteristic in characteristics) {
                        // A failure here skips the descriptor read. The Left is stored for this
                        // characteristic and the loop moves on to the next one.
                        val result1 = GattOperations.readCharacteristic(
                            peripheral,
                            characteristic,
                        ) { firmwareData ->
                            decodeSint16(firmwareData)
                        }

                        val result = when (result1) {
                            is Either.Right ->
                                run {
                                    val value = result1.value as BigDecimal

                                    val result = run {
                                        val descriptor =
                                            characteristic.descriptors.find { descriptor ->
                                                descriptor.descriptorUuid == Uuids.CHARACTERISTIC_USER_DESCRIPTION_DESCRIPTOR
                                            }
                                        // A characteristic without a user description descriptor
                                        // yields a Left even though its value was decoded, so that
                                        // value is dropped.
                                        if (descriptor == null) {
                                            Either.Left(IOException("User description descriptor is null"))
                                        } else {
                                            GattOperations.readDescriptor(
                                                peripheral,
                                                descriptor,
                                            )
                                        }
                                    }
                                    when (result) {
                                        is Either.Right ->
                                            run {
                                                val name = result.value

                                                Either.Right(
                                                    NamedValue(
                                                        name = name,
                                                        value = value,
                                                    ),
                                                )
                                            }

                                        is Either.Left ->
                                            result
                                    }
                                }

                            is Either.Left ->
                                result1
                        }

                        results.add(result)
                    }

                    Either.Right(
                        ReadingList(results),
                    )
                }

                is Either.Left -> service
            }
        }

        return result
    }
}
