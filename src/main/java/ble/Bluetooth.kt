/*
 * Reports whether the phone can scan for Bluetooth devices, as a flow of Available values or
 * Unavailable values with a reason. availability keeps one flow for the application context it was
 * last called with. changes builds that flow from a broadcast receiver, which recomputes the state
 * whenever the adapter state or the location mode changes. The flow emits the current state when
 * collection starts and unregisters the receiver when collection stops. distinctUntilChanged drops
 * repeated values, so a broadcast that leaves the result the same emits nothing.
 */
package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Why Bluetooth cannot scan. */
enum class BluetoothState { Off, TurningOff, TurningOn, AdapterNotAvailable, LocationServicesDisabled }

/** Whether Bluetooth can scan: the adapter is on and the location services (which scans need) are on. */
object Bluetooth {
    sealed class Availability {
        data object Available : Availability()

        data class Unavailable(val reason: BluetoothState?) : Availability()
    }

    /**
     * The cached flow, paired with the application context it was built for. A call with a
     * different context builds a new flow and replaces this one.
     */
    private var availability: Pair<Context, Flow<Availability>>? = null

    /** The availability as it changes, one flow for the app. */
    fun availability(context: Context): Flow<Availability> = context.applicationContext.let { app ->
        availability?.takeIf { it.first === app }?.second ?: changes(app).also { availability = app to it }
    }

    /**
     * callbackFlow is cold, so each collector of the cached flow runs this block and registers its
     * own receiver.
     */
    private fun changes(context: Context): Flow<Availability> = callbackFlow {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        val location = context.getSystemService(LocationManager::class.java)!!
        // The checks run in order, so the first failing one gives the reason. For example, with
        // Bluetooth off and location disabled, the result is Off, not LocationServicesDisabled.
        fun current(): Availability = when {
            adapter == null -> Availability.Unavailable(BluetoothState.AdapterNotAvailable)
            adapter.state == BluetoothAdapter.STATE_OFF -> Availability.Unavailable(BluetoothState.Off)
            adapter.state == BluetoothAdapter.STATE_TURNING_OFF -> Availability.Unavailable(BluetoothState.TurningOff)
            adapter.state == BluetoothAdapter.STATE_TURNING_ON -> Availability.Unavailable(BluetoothState.TurningOn)
            !LocationManagerCompat.isLocationEnabled(location) -> Availability.Unavailable(BluetoothState.LocationServicesDisabled)
            else -> Availability.Available
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(current())
            }
        }
        // Listening to both actions covers either kind of change that current() depends on.
        val changes = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply { addAction(LocationManager.MODE_CHANGED_ACTION) }
        context.registerReceiver(receiver, changes)
        // The state is sent once at start, because broadcasts arrive only after a change.
        send(current())
        // This suspends until collection is cancelled, then unregisters the receiver.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
