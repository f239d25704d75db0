package ble.gatt

import kotlin.uuid.Uuid

/** The display service of the app's devices: image chunks are written, acknowledgements notified. */
object Uuids {
    val serviceUuid = Uuid.parse("c41e2000-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val writeCharacteristicUuid = Uuid.parse("c41e2001-5a7e-4c1a-9f3e-6b2d8e0c7a51")
    val notifyCharacteristicUuid = Uuid.parse("c41e2002-5a7e-4c1a-9f3e-6b2d8e0c7a51")

    /** The upgrade services: the image and file-system manager, Secure DFU and legacy DFU. */
    val mcuMgrServiceUuid = Uuid.parse("8d53dc1d-1db7-4cd3-868b-8a527460aa84")
    val secureDfuServiceUuid = gatt.Uuids.assigned(0xFE59)
    val legacyDfuServiceUuid = Uuid.parse("00001530-1212-efde-1523-785feabcd123")

    /** The device information characteristic that holds the URL of the device's document. */
    val urlCharacteristicUuid = gatt.Uuids.urlCharacteristicUuid()
}
