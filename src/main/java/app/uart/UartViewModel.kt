/*
 * Holds the UART console state for one peripheral. Incoming lines seen while connected and sent
 * commands share one time-sorted log, and the numeric columns of incoming lines feed per-column
 * chart series. Observation starts in init; sending and exporting launch jobs in the same scope,
 * and each new job replaces the previous one of its kind.
 */
package app.uart

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.device.UiUartLogEntry
import calrenia.launchWithFlow
import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.State
import com.juul.kable.characteristicOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ble.Uuids
import ui.layout.ChartPoint
import timber.log.Timber
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class UartViewModel(
    internal val peripheral: Peripheral,
    private val scope: CoroutineScope
) {
    /**
     * Holds incoming and outgoing entries, sorted again by time on every addition.
     */
    private val linesState: MutableStateFlow<List<UiUartLogEntry>> =
        MutableStateFlow<List<UiUartLogEntry>>(emptyList())
    val lines: StateFlow<List<UiUartLogEntry>> =
        linesState.asStateFlow()

    private val exportChannel: Channel<Uri> =
        Channel<Uri>()
    val exportedLogs: Flow<Uri> =
        exportChannel.receiveAsFlow()

    /**
     * Latest failure from observing, writing or the state pipeline; a new connection resets it to
     * null.
     */
    val errorState: MutableState<Throwable?> =
        mutableStateOf<Throwable?>(null)

    // Per column index: values of incoming lines over seconds since the first line
    val chartData: SnapshotStateMap<Int, List<ChartPoint>> = mutableStateMapOf()

    /**
     * Kept so that a new send or export cancels the one still running.
     */
    private var sendJob: Job? = null
    private var exportJob: Job? = null

    init {
        val characteristic: Characteristic = characteristicOf(Uuids.uartService, Uuids.uartReadCharacteristic)

        // transformLatest cancels the previous state's line flow whenever the state changes, so
        // lines are observed only while Connected.
        peripheral.state
            .transformLatest<State, Pair<LocalDateTime, String>> {
                ConnectionCollector(this@UartViewModel, characteristic).invoke(this, it)
            }
            .onEach { (t, text) -> addEntry(UiUartLogEntry(text, true, t)) }
            .catch { errorState.value = it }
            .launchIn(scope)
    }

    private fun addEntry(entry: UiUartLogEntry) {
        linesState.update { it.plus(entry).sortedWith(EntryTimeComparator()) }

        if (entry.isIncoming) {
            // The list is sorted and already holds this entry, so this is the earliest entry, sent
            // or received. For example, a first entry at 10:00:00.000 and this one at 10:00:02.500
            // give a diff of 2.5 seconds.
            val previousTime = linesState.value.firstOrNull()?.time ?: LocalDateTime.now()
            val diff =
                ChronoUnit.MILLIS.between(previousTime, entry.time).toFloat() / 1000.0f

            // Fields that don't parse become 0 so that column indexes stay aligned; for example,
            // "1.5;x,3" gives 1.5, 0.0 and 3.0 for columns 0 to 2.
            val values: List<Float> = entry.text
                .split(',', ';', '\t')
                .map { it.toFloatOrNull() ?: 0.0f }

            values.forEachIndexed { index, value ->
                chartData[index] =
                    chartData.getOrDefault(index, emptyList()) + ChartPoint(diff, value)
            }
        }
    }

    fun clearLines() {
        // Emptying the log also moves the chart's time origin to the next entry.
        linesState.update { emptyList() }
        chartData.clear()
    }

    fun sendCommand(command: String, lineEnding: LineEnding) {
        sendJob?.cancel()
        sendJob = scope.launchWithFlow {
            val characteristic = characteristicOf(Uuids.uartService, Uuids.uartWriteCharacteristic)
            try {
                peripheral.connect()
                // Each '|'-separated part is sent as its own line
                command.split('|').forEach {
                    // Line breaks inside a part also take the chosen ending, so "a", newline, "b"
                    // with a CR LF ending is written as a CR LF b CR LF.
                    val text = it.replace("\n", lineEnding.value) + lineEnding.value

                    peripheral.write(characteristic, text.encodeToByteArray())
                    // The log shows the part trimmed and without the ending, marked as outgoing.
                    addEntry(UiUartLogEntry(it.trim(), false, LocalDateTime.now()))
                    delay(100)
                }

            } catch (t: Throwable) {
                // A failed write skips the remaining parts.
                // A newer command cancels this one, which is no failure.
                if (t is CancellationException) throw t
                Timber.e(t)
                errorState.value = t
            }
        }
    }

    fun shareLog(context: Context) {
        exportJob?.cancel()
        exportJob = scope.launchWithFlow {

            val uri: Uri? = withContext(Dispatchers.IO) {
                LogFileExporter(context, this@UartViewModel)()
            }

            // A null URI means the exporter has already logged its I/O failure.
            if (uri != null) {
                // The channel is rendezvous, so this waits until a collector of exportedLogs takes
                // the URI.
                exportChannel.send(uri)
            }
        }
    }
}
