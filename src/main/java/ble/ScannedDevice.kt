package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.juul.kable.PlatformAdvertisement
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** A device heard on the air, as Kable reports its advertisement. */
typealias ScannedDevice = PlatformAdvertisement

/** Why Bluetooth cannot scan. */
enum class BluetoothState { Off, TurningOff, TurningOn, AdapterNotAvailable, LocationServicesDisabled }

/** Whether Bluetooth can scan: the adapter is on and the location services (which scans need) are on. */
object ScannerViewModel {
    sealed class State {
        data object Ready : State()

        data class Unavailable(val reason: BluetoothState?) : State()
    }

    private var state: Pair<Context, Flow<State>>? = null

    /** The state as it changes, one flow for the app. */
    fun state(context: Context): Flow<State> = context.applicationContext.let { app ->
        state?.takeIf { it.first === app }?.second ?: changes(app).also { state = app to it }
    }

    private fun changes(context: Context): Flow<State> = callbackFlow {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        val location = context.getSystemService(LocationManager::class.java)!!
        fun current(): State = when {
            adapter == null -> State.Unavailable(BluetoothState.AdapterNotAvailable)
            adapter.state == BluetoothAdapter.STATE_OFF -> State.Unavailable(BluetoothState.Off)
            adapter.state == BluetoothAdapter.STATE_TURNING_OFF -> State.Unavailable(BluetoothState.TurningOff)
            adapter.state == BluetoothAdapter.STATE_TURNING_ON -> State.Unavailable(BluetoothState.TurningOn)
            !LocationManagerCompat.isLocationEnabled(location) -> State.Unavailable(BluetoothState.LocationServicesDisabled)
            else -> State.Ready
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(current())
            }
        }
        val changes = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply { addAction(LocationManager.MODE_CHANGED_ACTION) }
        context.registerReceiver(receiver, changes)
        send(current())
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
