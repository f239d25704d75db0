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

object WeightScaleReader {
    /**
     * For example, 0x10 0x27 is 10000, which times 5 is 50000, scaled to 50.000. The mask keeps
     * 0xFF 0xFF as 65535, so the largest weight is 327.675 rather than a negative value. Fewer
     * than two bytes throws BufferUnderflowException, which is reported as "uint16 expected".
     */
    private fun decodeUint16(bytes: ByteArray) = try {
        // Raw value is unsigned, in steps of 0.005.
        val integer = BigDecimal
            .valueOf((ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF) * 5L)
            .scaleByPowerOfTen(-3)
        b_2.b(integer)
    } catch (e: BufferUnderflowException) {
        b_2.a(IOException("uint16 expected", e))
    }

    suspend fun read(peripheral: X_2): Any {
        val result = run {
            // A null service list counts as empty, so the result is "Weight scale service not
            // found".
            val services = peripheral.B().value ?: emptyList()
            val service = when (val found = i_2.b(services.find { service ->
                service.a() == Uuids.WEIGHT_SCALE_SERVICE
            })) {
                is e2.g_2 -> b_2.a(IOException("Weight scale service not found"))
                is e2.j_2 -> b_2.b(found.b())
            }
            when (service) {
                is e2.a_2.c_2 -> {
                    val characteristics = service.c().also {
                        Timber.d(GattOperations.describe(it))
                    }.b()
                    val characteristic = when (val found = i_2.b(characteristics.find { characteristic ->
                        characteristic.b() == Uuids.WEIGHT_CHARACTERISTIC
                    })) {
                        is e2.g_2 -> b_2.a(IOException("Weight characteristic not found"))
                        is e2.j_2 -> b_2.b(found.b())
                    }
                    when (characteristic) {
                        is e2.a_2.c_2 -> GattOperations.readCharacteristic(
                            peripheral,
                            characteristic.c(),
                        ) { firmwareData ->
                            decodeUint16(firmwareData)
                        }

                        is e2.a_2.b_2 -> characteristic
                    }
                }

                // A missing service is returned as is, not wrapped.
                is e2.a_2.b_2 -> return service
            }
        }

        // A missing characteristic or a failed read still reaches here and is wrapped in
        // WeightReading.
        return e2.a_2.c_2(
            WeightReading(result),
        )
    }
}
