/*
 * Part of the stand-in BLE radio (not Android's Bluetooth stack): three shadows that put the
 * stand-in peripherals on the air. Each extends Robolectric's own shadow and replaces only the
 * radio-facing methods; src/test/resources/robolectric.properties registers them.
 */
package stubs.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit


/** startScan reports every stand-in in range (respecting ScanFilters) every advertisingIntervalMs, on the radio thread. */
@Implements(BluetoothLeScanner::class)
class ShadowStandInLeScanner : ShadowBluetoothLeScanner() {
    private val scans get() = StandInBluetooth.scans

    @Implementation
    override fun startScan(filters: MutableList<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) {
        super.startScan(filters, settings, callback) // keeps Robolectric's getActiveScans()/getScanCallbacks()
        val report = Runnable {
            for (p in StandInBluetooth.peripherals.values) {
                val result = scanResultOf(p)
                if (!filters.isNullOrEmpty() && filters.none { it.matches(result) }) continue
                if (scans.containsKey(callback)) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }
        val every = StandInBluetooth.advertisingIntervalMs
        scans[callback] = if (every > 0) StandInBluetooth.radio.scheduleAtFixedRate(report, 0, every, TimeUnit.MILLISECONDS)
        else StandInBluetooth.radio.schedule(report, 0, TimeUnit.MILLISECONDS)
    }

    @Implementation
    override fun stopScan(callback: ScanCallback) {
        // A report may be held in Kable's trySendBlocking while the app's main thread is not running
        // (the start waiting for a command), and the scan's end does not release it. It is
        // interrupted, so that the radio thread goes on to the connections that wait behind it.
        scans.remove(callback)?.cancel(true)
        super.stopScan(callback)
    }

    private fun scanResultOf(p: StandInPeripheral): ScanResult {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(p.address) // Robolectric caches devices by address
        shadowOf(device).setName(p.name)
        val eventType = 0x10 /* legacy */ or (if (p.connectable) 0x01 /* connectable */ else 0)
        return ScanResult(device, eventType, BluetoothDevice.PHY_LE_1M, ScanResult.PHY_UNUSED, ScanResult.SID_NOT_PRESENT,
            ScanResult.TX_POWER_NOT_PRESENT, p.rssi, ScanResult.PERIODIC_INTERVAL_NOT_PRESENT,
            ScanRecord.parseFromBytes(p.advertisingBytes()), SystemClock.elapsedRealtimeNanos())
    }
}

/** connectGatt (all overloads) opens a link to the stand-in with that address; BLUETOOTH_CONNECT enforced on API 31+. */
@Implements(BluetoothDevice::class)
class ShadowStandInDevice : ShadowBluetoothDevice() {
    @RealObject private lateinit var device: BluetoothDevice

    /** The name the phone learned when it last heard the device advertise. */
    @Implementation override fun getName(): String? = StandInBluetooth.find(device.address)?.name

    @Implementation override fun connectGatt(context: Context?, autoConnect: Boolean, callback: BluetoothGattCallback?) =
        open(callback, null)
    @Implementation override fun connectGatt(context: Context?, autoConnect: Boolean, callback: BluetoothGattCallback?, transport: Int) =
        open(callback, null)
    @Implementation override fun connectGatt(context: Context?, autoConnect: Boolean, callback: BluetoothGattCallback?, transport: Int, phy: Int) =
        open(callback, null)
    @Implementation override fun connectGatt(context: Context?, autoConnect: Boolean, callback: BluetoothGattCallback?, transport: Int, phy: Int, handler: Handler?) =
        open(callback, handler)

    private fun open(callback: BluetoothGattCallback?, handler: Handler?): BluetoothGatt {
        if (Build.VERSION.SDK_INT >= 31 && RuntimeEnvironment.getApplication()
                .checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            throw SecurityException("Need android.permission.BLUETOOTH_CONNECT permission")
        val gatt = ShadowBluetoothGatt.newInstance(device)
        Shadow.extract<ShadowStandInGatt>(gatt).open(requireNotNull(callback), handler)
        return gatt
    }
}

/**
 * One GATT client link to a stand-in. Every request is answered asynchronously, like the real stack: on the
 * Handler given to connectGatt (Kable passes its own HandlerThread's) or else on the stand-in radio thread.
 * API 33+ callback variants are used on API 33+, the deprecated ones below, as BluetoothGatt itself does.
 */
@Implements(BluetoothGatt::class)
class ShadowStandInGatt : ShadowBluetoothGatt() {
    @RealObject private lateinit var gatt: BluetoothGatt
    private var handler: Handler? = null
    private var peripheral: StandInPeripheral? = null
    @Volatile internal var linkUp = false
    @Volatile private var closed = false
    private val db = CopyOnWriteArrayList<BluetoothGattService>()
    private val cccdEnabled = ConcurrentHashMap<Pair<UUID, UUID>, ByteArray>() // remote side: what this client wrote to the CCCD
    private val registered = ConcurrentHashMap.newKeySet<Pair<UUID, UUID>>()  // local side: setCharacteristicNotification
    private val api33 get() = Build.VERSION.SDK_INT >= 33

    internal fun open(callback: BluetoothGattCallback, handler: Handler?) {
        gattCallback = callback
        this.handler = handler
        connectLink()
    }

    private fun connectLink() {
        val p = StandInBluetooth.find(gatt.device.address)
        if (p == null || !p.connectable) { post { onConnectionStateChange(gatt, 133 /* GATT_ERROR */, BluetoothProfile.STATE_DISCONNECTED) }; return }
        peripheral = p; p.links += this; linkUp = true
        Shadow.extract<ShadowBluetoothDevice>(gatt.device).setName(p.name) // the name is known once connected
        post(StandInBluetooth.connectionDelayMs) { onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }
    }

    private fun post(delayMs: Long = 0, block: BluetoothGattCallback.() -> Unit) {
        val cb = gattCallback ?: return
        val r = Runnable { if (!closed) cb.block() }
        if (delayMs > 0) StandInBluetooth.radio.schedule({ handler?.post(r) ?: r.run() }, delayMs, TimeUnit.MILLISECONDS)
        else handler?.post(r) ?: StandInBluetooth.radio.execute(r)
    }

    private fun dropLink(status: Int, notify: Boolean) {
        if (!linkUp) return
        linkUp = false; peripheral?.links?.remove(this); cccdEnabled.clear()
        if (notify) post { onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED) }
    }

    internal fun remoteDisconnect(status: Int) = dropLink(status, notify = true)
    internal fun forget() { dropLink(0, notify = false); closed = true }

    private fun key(c: BluetoothGattCharacteristic) = c.service.uuid to c.uuid
    // The stand-in behind a client-side object is found by its handle, as a phone's stack does, so
    // that an object from an earlier link of the same device still reaches it.
    private fun standIn(c: BluetoothGattCharacteristic) = peripheral!!.handles[c.instanceId - 1] as StandInCharacteristic
    private fun standIn(d: BluetoothGattDescriptor) = peripheral!!.handles[d.instanceId - 1] as StandInDescriptor

    // ---- connection ----
    @Implementation override fun connect(): Boolean { if (!linkUp && !closed) connectLink(); return true }
    @Implementation override fun disconnect() = dropLink(BluetoothGatt.GATT_SUCCESS, notify = true)
    @Implementation override fun close() { forget(); super.close() }
    /** The hidden GATT cache refresh that Nordic's DFU library calls by reflection. */
    @Implementation fun refresh(): Boolean = true

    // ---- discovery: a fresh client-side copy of the stand-in's database, like the real stack builds ----
    @Implementation override fun discoverServices(): Boolean {
        val p = peripheral ?: return false
        if (!linkUp) return false
        post {
            db.clear()
            fun handle(attribute: Any) = p.handles.indexOfFirst { it === attribute } + 1
            db += p.services.map { s ->
                BluetoothGattService(s.uuid, handle(s), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                    s.characteristics.forEach { c ->
                        addCharacteristic(BluetoothGattCharacteristic(c.uuid, handle(c), c.properties, 0).apply {
                            c.descriptors.forEach { d -> addDescriptor(BluetoothGattDescriptor(d.uuid, handle(d), 0)) }
                        })
                    }
                }
            }
            onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }
    @Implementation override fun getServices(): List<BluetoothGattService> = ArrayList(db)
    @Implementation override fun getService(uuid: UUID?): BluetoothGattService? = db.firstOrNull { it.uuid == uuid }

    // ---- characteristics ----
    @Implementation override fun readCharacteristic(c: BluetoothGattCharacteristic): Boolean {
        if (!linkUp || c.properties and BluetoothGattCharacteristic.PROPERTY_READ == 0) return false
        val value = standIn(c).value.copyOf()
        post {
            @Suppress("DEPRECATION") c.setValue(value)
            if (api33) onCharacteristicRead(gatt, c, value, BluetoothGatt.GATT_SUCCESS)
            else @Suppress("DEPRECATION") onCharacteristicRead(gatt, c, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }

    @Suppress("DEPRECATION")
    @Implementation override fun writeCharacteristic(c: BluetoothGattCharacteristic): Boolean =
        write(c, c.value ?: ByteArray(0), c.writeType) == BluetoothStatusCodes.SUCCESS

    @Implementation override fun writeCharacteristic(c: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): Int =
        write(c, value, writeType)

    private fun write(c: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): Int {
        if (!linkUp) return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED
        val allowed = when (writeType) {
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE -> BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
            BluetoothGattCharacteristic.WRITE_TYPE_SIGNED -> BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE
            else -> BluetoothGattCharacteristic.PROPERTY_WRITE
        }
        if (c.properties and allowed == 0) return BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED
        val p = peripheral!!
        val w = StandInWrite(c.service.uuid, c.uuid, null, value.copyOf(), writeType)
        post {
            p.writes += w
            val status = p.onWrite(w)
            // without response: the local stack confirms as soon as the packet is queued, whatever the peer does
            onCharacteristicWrite(gatt, c, if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) BluetoothGatt.GATT_SUCCESS else status)
        }
        return BluetoothStatusCodes.SUCCESS
    }

    @Implementation override fun setCharacteristicNotification(c: BluetoothGattCharacteristic, enable: Boolean): Boolean {
        if (enable) registered += key(c) else registered -= key(c)
        return true
    }

    internal fun deliverNotification(service: UUID, characteristic: UUID, value: ByteArray): Boolean {
        val k = service to characteristic
        val cccd = cccdEnabled[k] ?: return false
        if (!linkUp || k !in registered || cccd.isEmpty() || cccd[0].toInt() and 0x03 == 0) return false
        val c = db.firstOrNull { it.uuid == service }?.getCharacteristic(characteristic) ?: return false
        val v = value.copyOf()
        post {
            @Suppress("DEPRECATION") c.setValue(v)
            if (api33) onCharacteristicChanged(gatt, c, v) else @Suppress("DEPRECATION") onCharacteristicChanged(gatt, c)
        }
        return true
    }

    // ---- descriptors (the CCCD is per client, as on a real GATT server) ----
    @Implementation override fun readDescriptor(d: BluetoothGattDescriptor): Boolean {
        if (!linkUp) return false
        val value = if (d.uuid == CCCD) (cccdEnabled[key(d.characteristic)] ?: byteArrayOf(0, 0)).copyOf()
        else standIn(d).value.copyOf()
        post {
            @Suppress("DEPRECATION") d.setValue(value)
            if (api33) onDescriptorRead(gatt, d, BluetoothGatt.GATT_SUCCESS, value)
            else @Suppress("DEPRECATION") onDescriptorRead(gatt, d, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }

    @Suppress("DEPRECATION")
    @Implementation override fun writeDescriptor(d: BluetoothGattDescriptor): Boolean =
        writeDesc(d, d.value ?: ByteArray(0)) == BluetoothStatusCodes.SUCCESS

    @Implementation override fun writeDescriptor(d: BluetoothGattDescriptor, value: ByteArray): Int = writeDesc(d, value)

    private fun writeDesc(d: BluetoothGattDescriptor, value: ByteArray): Int {
        if (!linkUp) return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED
        val p = peripheral!!
        val c = d.characteristic
        val w = StandInWrite(c.service.uuid, c.uuid, d.uuid, value.copyOf(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        post {
            p.writes += w
            val status = p.writeHandlers[d.uuid]?.invoke(p, w) ?: BluetoothGatt.GATT_SUCCESS
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (d.uuid == CCCD) cccdEnabled[key(c)] = w.value else standIn(d).value = w.value
            }
            onDescriptorWrite(gatt, d, status)
        }
        return BluetoothStatusCodes.SUCCESS
    }

    // ---- link parameters ----
    @Implementation override fun requestMtu(mtu: Int): Boolean {
        val p = peripheral ?: return false
        if (!linkUp) return false
        post { onMtuChanged(gatt, mtu.coerceIn(23, p.maxMtu), BluetoothGatt.GATT_SUCCESS) }
        return true
    }

    @Implementation override fun readRemoteRssi(): Boolean {
        val p = peripheral ?: return false
        if (!linkUp) return false
        post { onReadRemoteRssi(gatt, p.rssi, BluetoothGatt.GATT_SUCCESS) }
        return true
    }
}
