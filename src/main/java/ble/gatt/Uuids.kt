package ble.gatt

import kotlin.uuid.Uuid

/** The display service of the app's devices: image chunks are written, acknowledgements notified. */
object Uuids {
    val serviceUuid = Uuid.parse("c41e2000-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val writeCharacteristicUuid = Uuid.parse("c41e2001-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val notifyCharacteristicUuid = Uuid.parse("c41e2002-5a7e-4c1a-9f3e-6b2d8e0c7a51")
}
