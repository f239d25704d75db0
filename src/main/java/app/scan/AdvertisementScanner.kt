/*
 * Keeps a live, name-sorted list of nearby Bluetooth LE advertisers, built with the Kable scanner.
 * One shared on/off signal drives two pipelines. The first collects advertisements into a cache
 * keyed by identifier. The second evicts stale entries every ten seconds. Both republish the list
 * through refreshDevices, and restartScan empties the cache and holds back new results for a
 * second.
 */
package app.scan

import android.bluetooth.le.ScanSettings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.juul.kable.PlatformAdvertisement
import com.juul.kable.Scanner
import com.juul.kable.logs.Logging
import com.juul.kable.logs.SystemLogEngine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

@OptIn(ExperimentalCoroutinesApi::class)
class AdvertisementScanner : ViewModel() {
    /**
     * Set by restartScan. At its initial 0 the elapsed time is huge, so the hold-back delay is
     * negative and results pass at once.
     */
    private var lastScanTime: Long = 0L
    /**
     * Balanced scan mode, with only warnings logged.
     */
    private val scanner = Scanner {
        logging {
            engine = SystemLogEngine
            level = Logging.Level.Warnings
            format = Logging.Format.Multiline
        }
        scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .build()
    }

    /**
     * Latest advertisement and time seen for each identifier. The scan collector, the pruning loop
     * and restartScan all write it.
     */
    private val advertisementCache = ConcurrentHashMap<String, FoundAdvertisement>()

    /**
     * Its subscriptionCount turns scanning on, so collecting devices is what starts the scan.
     */
    private val foundDevicesState: MutableStateFlow<List<PlatformAdvertisement>> =
        MutableStateFlow(emptyList())
    val devices: StateFlow<List<PlatformAdvertisement>> = foundDevicesState.asStateFlow()

    /**
     * Compose state, so the snapshotFlow in init sees each change to the pause flag.
     */
    private val scanPausedState = mutableStateOf(false)
    private val isScanning: SharedFlow<Boolean>

    init {
        // Active while the device list has collectors and the flag is not set
        isScanning = combine(
            foundDevicesState.subscriptionCount,
            snapshotFlow { isScanPaused }
        ) { subscribers, paused -> subscribers > 0 && !paused }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)

        // flatMapLatest cancels the scan collection when the signal turns false. If the scan flow
        // fails, catch logs the error and ends that flow, and no new scan starts until the signal
        // changes again.
        isScanning
            .flatMapLatest { active ->
                if (active) scanner.advertisements.catch { Timber.e(it) } else emptyFlow()
            }
            // Skip weak signals and devices reported as not connectable
            .filter { (it.isConnectable ?: true) && it.rssi >= -85 }
            .onEach {
                // Hold results back until a second has passed since the last restart
                delay(1000 - abs(System.currentTimeMillis() - lastScanTime))
                // At 300 ms after a restart the delay above waits 700 ms; once a second has passed
                // it is negative and returns at once. Keyed by identifier, so a repeat replaces the
                // earlier entry and renews its time.
                advertisementCache[it.identifier] = FoundAdvertisement(it, LocalDateTime.now())
                refreshDevices()
            }
            .launchIn(viewModelScope)

        isScanning
            .mapLatest { enabled ->
                while (enabled) {
                    delay(5000)
                    val now = LocalDateTime.now()
                    val keysToRemove = advertisementCache.filter { (_, value) ->
                        now.minusSeconds(10).isAfter(value.time)
                    }.keys
                    for (key in keysToRemove) advertisementCache.remove(key)

                    refreshDevices()
                    delay(5000)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Publishes an empty list at once. Through lastScanTime, it also makes the collector hold back
     * advertisements for the next second.
     */
    fun restartScan() {
        lastScanTime = System.currentTimeMillis()
        advertisementCache.clear()
        refreshDevices()
    }

    val isScanPaused: Boolean get() = scanPausedState.value

    fun setScanPaused(paused: Boolean) {
        scanPausedState.value = paused
    }

    private data class FoundAdvertisement(val advertisement: PlatformAdvertisement, val time: LocalDateTime)

    private fun refreshDevices() {
        /**
         * Retries with a fresh snapshot of the cache if another caller changed the state between
         * the read and compareAndSet.
         */
        do {
            val existingList = foundDevicesState.value
            // Devices with a null or blank name are dropped. The rest are ordered by name,
            // ignoring case.
            val newList = advertisementCache.values
                .toList()
                .filter { !it.advertisement.name.isNullOrBlank() }
                .sortedWith({ l, r ->
                    val lName = l.advertisement.name ?: ""
                    val rName = r.advertisement.name ?: ""
                    if (lName.isNotBlank() && rName.isNotBlank()) {
                        // Equal names fall back to identifier, so the order stays the same between
                        // refreshes whatever order the map yields.
                        return@sortedWith lName.compareTo(rName, ignoreCase = true).takeIf { it != 0 }
                        ?: l.advertisement.identifier.compareTo(r.advertisement.identifier)
                    }
                    if (lName.isNotBlank()) return@sortedWith -1
                    if (rName.isNotBlank()) return@sortedWith 1

                    return@sortedWith l.advertisement.identifier.compareTo(r.advertisement.identifier)
                })
                .map { it.advertisement }
        } while (!foundDevicesState.compareAndSet(existingList, newList))
    }
}

/** The second line of a device's row: its address. */
val PlatformAdvertisement.summary: String get() = address
