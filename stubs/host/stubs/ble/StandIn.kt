/*
 * Stand-in BLE radio and peripherals for the Android host (Robolectric), not real devices: each
 * peripheral advertises and serves a GATT database, so that Kable runs unchanged on top. The
 * shadows in StandInShadows.kt put them on the air; StandInDevices.kt builds them from a data file.
 */
package stubs.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.pm.PackageManager
import android.location.LocationManager
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/** The Client Characteristic Configuration descriptor, through which a client enables notifications. */
val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/** A write that reached a stand-in (characteristic or descriptor). */
class StandInWrite(val service: UUID, val characteristic: UUID, val descriptor: UUID?, val value: ByteArray, val writeType: Int)

class StandInDescriptor(val uuid: UUID, @Volatile var value: ByteArray = ByteArray(0))

class StandInCharacteristic(
    val uuid: UUID,
    /** BluetoothGattCharacteristic.PROPERTY_* bits */
    val properties: Int,
    @Volatile var value: ByteArray = ByteArray(0),
    descriptors: List<StandInDescriptor> = emptyList(),
) {
    /** A characteristic that notifies has a CCCD, as on every real GATT server. */
    val descriptors: List<StandInDescriptor> =
        if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) descriptors + StandInDescriptor(CCCD, byteArrayOf(0, 0))
        else descriptors
}

class StandInService(val uuid: UUID, val characteristics: List<StandInCharacteristic>)

/**
 * One stand-in peripheral: what it advertises, its GATT database, and what it does with a write
 * (by default, keep the value). Returns the GATT status of the write.
 */
class StandInPeripheral(
    val address: String,
    val name: String?,
    @Volatile var rssi: Int = -60,
    val connectable: Boolean = true,
    val services: List<StandInService> = emptyList(),
    val maxMtu: Int = 247,
) {
    /** Write handlers by characteristic (by descriptor for a descriptor write); without one the value written is kept. */
    val writeHandlers: MutableMap<UUID, StandInPeripheral.(StandInWrite) -> Int> = ConcurrentHashMap()

    /** Everything written to the stand-in, in order. */
    val writes: MutableList<StandInWrite> = CopyOnWriteArrayList()
    internal val links: MutableSet<ShadowStandInGatt> = ConcurrentHashMap.newKeySet()

    /** The GATT database's attributes in handle order (handle 1 first): services, characteristics, descriptors. */
    internal val handles: List<Any> by lazy {
        services.flatMap { s -> listOf(s) + s.characteristics.flatMap { c -> listOf(c) + c.descriptors } }
    }

    fun characteristic(service: UUID, characteristic: UUID): StandInCharacteristic =
        services.first { it.uuid == service }.characteristics.first { it.uuid == characteristic }

    internal fun onWrite(write: StandInWrite): Int =
        writeHandlers[write.characteristic]?.invoke(this, write)
            ?: run { characteristic(write.service, write.characteristic).value = write.value; BluetoothGatt.GATT_SUCCESS }

    val isConnected: Boolean get() = links.any { it.linkUp }

    /** Notifies every connected client that enabled notifications; returns how many got it. */
    fun notify(service: UUID, characteristic: UUID, value: ByteArray): Int {
        characteristic(service, characteristic).value = value
        return links.count { it.deliverNotification(service, characteristic, value) }
    }

    /** The peripheral drops the link (19: the remote user terminated the connection). */
    fun dropConnections(status: Int = 19) = ArrayList(links).forEach { it.remoteDisconnect(status) }

    /** Advertising payload as a device sends it: flags, then the complete local name. */
    fun advertisingBytes(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        fun ad(type: Int, data: ByteArray) { out.write(data.size + 1); out.write(type); out.write(data) }
        ad(0x01, byteArrayOf(0x06))
        name?.let { ad(0x09, it.toByteArray()) }
        return out.toByteArray()
    }
}

/** The air: the stand-ins in range, and the adapter and permission state a BLE app needs. */
object StandInBluetooth {
    val peripherals: MutableMap<String, StandInPeripheral> = ConcurrentHashMap()

    /** How often an active scan reports each stand-in again (ms). */
    @Volatile var advertisingIntervalMs: Long = 200

    /** How long a connection takes to come up (ms), as a phone's radio takes a while to reach a device. */
    @Volatile var connectionDelayMs: Long = 0

    /** The radio thread: scan results, and callbacks of clients that gave no Handler. */
    @Volatile internal var radio: ScheduledExecutorService = newRadio()
        private set

    private fun newRadio() = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "stand-in-radio").apply { isDaemon = true }
    }

    internal val scans: MutableMap<ScanCallback, ScheduledFuture<*>> = ConcurrentHashMap()

    fun add(vararg p: StandInPeripheral) = p.forEach { peripherals[it.address.uppercase()] = it }

    fun find(address: String): StandInPeripheral? = peripherals[address.uppercase()]

    /** The peripheral stops advertising and drops its links. */
    fun remove(address: String) = peripherals.remove(address.uppercase())?.dropConnections()

    /**
     * Bluetooth on, its permissions granted, location on, the BLE system feature: what a scan
     * and connectGatt check.
     */
    fun powerOn(app: Application) {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    /** Forgets the stand-ins and drops their links. */
    fun reset() {
        scans.values.forEach { it.cancel(false) }
        scans.clear()
        // A new radio for the next run: a client of this one may still hold its thread.
        radio.shutdownNow()
        radio = newRadio()
        // A copy through toArray: a link may leave the set while it is read.
        peripherals.values.forEach { p -> ArrayList(p.links).forEach { it.forget() } }
        peripherals.clear()
        advertisingIntervalMs = 200
        connectionDelayMs = 0
    }
}
