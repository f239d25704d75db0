package app.ble.sensors

import e2.b_2
import e2.i_2
import gatt.GattOperations
import gatt.Uuids
import java.io.IOException
import java.math.BigDecimal
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import r4.X_2
import timber.log.Timber

object EnvironmentalSensingReader {
    /**
     * Reads the first two bytes as a signed little-endian count of hundredths. For example, 0x34
     * 0x08 is 2100, giving 21.00, and 0xF6 0xFF is -10, giving -0.10. Fewer than two bytes throws
     * BufferUnderflowException, which is reported as "sint16 expected".
     */
    private fun decodeSint16(bytes: ByteArray) =
        try {
            val integer = BigDecimal.valueOf(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toLong(),
            )
            b_2.b(
                integer.scaleByPowerOfTen(-2),
            )
        } catch (e: BufferUnderflowException) {
            b_2.a(
                IOException("sint16 expected", e),
            )
        }

    suspend fun read(peripheral: X_2): Any {
        val result = run {
            val services = peripheral.B().value ?: emptyList()
            val service = when (val found = i_2.b(services.find { service ->
                service.a() == Uuids.ENVIRONMENTAL_SENSING_SERVICE
            })) {
                is e2.g_2 -> b_2.a(IOException("Environmental sensing service not found"))
                is e2.j_2 -> b_2.b(found.b())
            }
            when (service) {
                is e2.a_2.c_2 -> {
                    // Every temperature characteristic is kept, not just the first. If none match,
                    // the result is an empty ReadingList.
                    val characteristics = service.c().also {
                        Timber.d(GattOperations.describe(it))
                    }.b().filter { characteristic ->
                        characteristic.b() == Uuids.TEMPERATURE_CHARACTERISTIC
                    }
                    val results = ArrayList<Any>(characteristics.size)
                    // Characteristics are read one after another, and each adds exactly one entry.
                    // So results matches characteristics in size and order even when some reads
                    // fail.
                    for (characteristic in characteristics) {
                        val result1 = GattOperations.readCharacteristic(
                            peripheral,
                            characteristic,
                        ) { firmwareData ->
                            decodeSint16(firmwareData)
                        }

                        val result = when (result1) {
                            is e2.a_2.c_2 ->
                                run {
                                    val value = result1.c() as BigDecimal

                                    val result = run {
                                        // The descriptor is looked up only after the value has
                                        // been read. The first matching descriptor names the
                                        // reading. A missing descriptor fails only this entry and
                                        // the others are still read.
                                        val descriptor =
                                            characteristic.c().find { descriptor ->
                                                descriptor.c() == Uuids.CHARACTERISTIC_USER_DESCRIPTION_DESCRIPTOR
                                            }
                                        if (descriptor == null) {
                                            b_2.a(IOException("User description descriptor is null"))
                                        } else {
                                            GattOperations.readDescriptor(
                                                peripheral,
                                                descriptor,
                                            )
                                        }
                                    }
                                    when (result) {
                                        is e2.a_2.c_2 ->
                                            run {
                                                val name = result.c()

                                                e2.a_2.c_2(
                                                    NamedValue(
                                                        name = name,
                                                        value = value,
                                                    ),
                                                )
                                            }

                                        is e2.a_2.b_2 ->
                                            result
                                    }
                                }

                            is e2.a_2.b_2 ->
                                result1
                        }

                        results.add(result)
                    }

                    e2.a_2.c_2(
                        ReadingList(results),
                    )
                }

                is e2.a_2.b_2 -> service
            }
        }

        return result
    }
}
