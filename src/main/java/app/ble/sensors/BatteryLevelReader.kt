package app.ble.sensors

import e2.b_2
import e2.i_2
import gatt.GattOperations
import gatt.Uuids
import java.io.IOException
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import r4.X_2
import timber.log.Timber

object BatteryLevelReader {
    /**
     * Only the first byte is read, and any further bytes are ignored. An empty array throws
     * BufferUnderflowException, which is reported as the "uint8 expected" IOException.
     */
    private fun decodeUint8(bytes: ByteArray) =
        try {
            b_2.b(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).get().toInt(),
            )
        } catch (e: BufferUnderflowException) {
            b_2.a(
                IOException("uint8 expected", e),
            )
        }

    suspend fun read(peripheral: X_2): Any {
        // A null service list counts as empty, so the result is "Battery service not found" rather
        // than a throw.
        val services = peripheral.B().value ?: emptyList()

        val service = when (val found = i_2.b(services.find { service -> service.a() == Uuids.BATTERY_SERVICE })) {
            is e2.g_2 -> b_2.a(IOException("Battery service not found"))
            is e2.j_2 -> b_2.b(found.b())
        }

        val result = when (service) {
            is e2.a_2.c_2 -> {
                val characteristics = service.c().also {
                    Timber.d(GattOperations.describe(it))
                }.b()
                val characteristic = when (val found = i_2.b(characteristics.find { characteristic ->
                    characteristic.b() == Uuids.BATTERY_LEVEL_CHARACTERISTIC
                })) {
                    is e2.g_2 -> b_2.a(IOException("Battery level characteristic not found"))
                    is e2.j_2 -> b_2.b(found.b())
                }
                when (characteristic) {
                    is e2.a_2.c_2 -> GattOperations.readCharacteristic(
                        peripheral,
                        characteristic.c(),
                    ) { firmwareData ->
                        decodeUint8(firmwareData)
                    }

                    is e2.a_2.b_2 -> characteristic
                }
            }

            // A missing service is returned as is, not wrapped.
            is e2.a_2.b_2 -> return service
        }

        // Only a missing service skips this wrapping. A missing characteristic or a failed read
        // still ends up wrapped in BatteryLevelFlow.
        return e2.a_2.c_2(
            BatteryLevelFlow(result),
        )
    }
}
