package ble

import kotlin.uuid.Uuid

/** The UART service of the app's devices: the device notifies on read and takes lines on write. */
object Uuids {
    val uartService = Uuid.parse("c41e1000-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val uartReadCharacteristic = Uuid.parse("c41e1001-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val uartWriteCharacteristic = Uuid.parse("c41e1002-5a7e-4c1a-9f3e-6b2d8e0c7a51")

    /** The device information service's firmware revision string. */
    val firmwareRevision = gatt.Uuids.assigned(0x2A26)
}
