// Stand-in for io.runtime.mcumgr (not served), with the members the app calls: McuMgrBleTransport, the
// link to a device's SMP characteristic through Android's Bluetooth GATT client. It connects when the
// first request goes out, and again after the device dropped the link.
package io.runtime.mcumgr.ble

import io.runtime.mcumgr.exception.McuMgrException
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class McuMgrBleTransport(private val context: Context, private val device: BluetoothDevice, private val handler: Handler) {
    private val events = LinkedBlockingQueue<Any>()
    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var characteristic: BluetoothGattCharacteristic? = null
    @Volatile private var connected = false
    private var sequence = 0
    private var priority = BluetoothGatt.CONNECTION_PRIORITY_BALANCED

    /** The largest frame one write carries, known once connected. */
    @Volatile var maxFrameSize = 20
        private set

    private object Disconnected

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            connected = newState == BluetoothProfile.STATE_CONNECTED
            events += if (connected) "connected" else Disconnected
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) { events += "discovered" }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            maxFrameSize = mtu - 3
            events += "mtu"
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) { events += "subscribed" }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            events += value
        }
    }

    /** Asks for this connection priority (BluetoothGatt.CONNECTION_PRIORITY_*), now or once connected. */
    fun requestConnPriority(priority: Int) {
        this.priority = priority
        gatt?.requestConnectionPriority(priority)
    }

    /** Drops the link. */
    fun disconnect() {
        gatt?.disconnect()
    }

    /** Releases the GATT client. */
    fun release() {
        gatt?.close()
        gatt = null
        connected = false
    }

    private fun await(what: String, timeoutMs: Long = 5_000): Any {
        val event = events.poll(timeoutMs, TimeUnit.MILLISECONDS) ?: throw McuMgrException("Timed out waiting for $what")
        if (event === Disconnected) throw McuMgrException("Device disconnected")
        return event
    }

    private fun connect() {
        gatt?.close()
        events.clear()
        val client = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, handler)
            ?: throw McuMgrException("Connection refused")
        gatt = client
        await("connection")
        client.discoverServices()
        await("services")
        val smp = client.getService(Smp.SERVICE)?.getCharacteristic(Smp.CHARACTERISTIC) ?: throw McuMgrException("SMP service not found")
        client.requestConnectionPriority(priority)
        client.requestMtu(247)
        await("MTU")
        client.setCharacteristicNotification(smp, true)
        client.writeDescriptor(smp.getDescriptor(CCCD), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        await("subscription")
        characteristic = smp
    }

    /** Waits until the device drops the link, as it does when it resets. */
    fun awaitDisconnection(timeoutMs: Long = 5_000) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (connected) {
            events.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: throw McuMgrException("Device did not reset")
        }
    }

    /** Sends one request and waits for the device's response to it; throws McuMgrException when none comes. */
    @Synchronized
    fun send(op: Int, group: Int, id: Int, payload: ByteArray, timeoutMs: Long = 5_000): ByteArray {
        if (!connected || gatt == null) connect()
        val seq = sequence++ and 0xFF
        val request = Smp.frame(op, group, seq, id, payload)
        if (request.size > maxFrameSize) throw McuMgrException("Request of ${request.size} bytes exceeds $maxFrameSize")
        val written = gatt!!.writeCharacteristic(characteristic!!, request, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
        if (written != 0) throw McuMgrException("Write failed: $written")
        while (true) {
            val response = await("the response") as? ByteArray ?: continue
            if (Smp.sequence(response) == seq) return response
        }
    }

    private companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
