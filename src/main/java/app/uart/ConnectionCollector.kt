/*
 * Turns each connection state of the peripheral into a flow of timestamped text lines. While
 * connected, it clears the shown error and emits decoded lines from the observed characteristic;
 * in any other state it emits nothing. UartViewModel calls it once per state inside
 * transformLatest.
 */
package app.uart

import com.juul.kable.Characteristic
import com.juul.kable.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import java.time.LocalDateTime

class ConnectionCollector(
    private val uart: UartViewModel,
    private val characteristic: Characteristic
) : suspend (
    FlowCollector<Pair<LocalDateTime, String>>,
    State
) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Pair<LocalDateTime, String>>,
        state: State
    ) {
        collector.emitAll(
            when (state) {
                is State.Connected -> {
                    // Clearing first means an error from an earlier connection stays shown only
                    // until the next connect.
                    uart.errorState.value = null

                    // A failed observation is shown and ends this state's collection alone, so a
                    // reconnect observes again.
                    LineDecodingFlow(uart.peripheral.observe(characteristic)).catch { uart.errorState.value = it }
                }

                else -> emptyFlow()
            }
        )
    }
}
