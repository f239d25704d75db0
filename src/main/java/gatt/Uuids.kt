package gatt

import kotlin.uuid.Uuid

/** Standard Bluetooth services, characteristics and descriptors, by their assigned numbers. */
object Uuids {
    val BATTERY_SERVICE = assigned(0x180F)
    val BATTERY_LEVEL_CHARACTERISTIC = assigned(0x2A19)
    val ENVIRONMENTAL_SENSING_SERVICE = assigned(0x181A)
    val TEMPERATURE_CHARACTERISTIC = assigned(0x2A6E)
    val WEIGHT_SCALE_SERVICE = assigned(0x181D)
    val WEIGHT_CHARACTERISTIC = assigned(0x2A98)
    val CHARACTERISTIC_USER_DESCRIPTION_DESCRIPTOR = assigned(0x2901)

    /** The upgrade services: the image and file-system manager, and Secure DFU. */
    fun mcuMgrUuid(): Uuid = ble.gatt.Uuids.mcuMgrServiceUuid
    fun dfuUuid(): Uuid = ble.gatt.Uuids.secureDfuServiceUuid

    /** The device information service, with the device's document URL and firmware version. */
    fun deviceInfoServiceUuid(): Uuid = DeviceInfoService.serviceUuid
    fun versionCharacteristicUuid(): Uuid = assigned(0x2A26)
    fun urlCharacteristicUuid(): Uuid = assigned(0x2A24)

    /** A 16-bit assigned number on the Bluetooth base UUID. */
    fun assigned(number: Int): Uuid = Uuid.parse("%08x-0000-1000-8000-00805f9b34fb".format(number))
}

/** The standard device information service, whose characteristics the device screen lists. */
object DeviceInfoService {
    val serviceUuid = Uuids.assigned(0x180A)
}
