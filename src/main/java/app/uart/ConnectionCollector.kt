package app.uart

import com.juul.kable.Characteristic
import com.juul.kable.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import java.time.LocalDateTime

class ConnectionCollector(
    private val uart: UartViewModel,
    private val chars: Characteristic
) : suspend (
    FlowCollector<Pair<LocalDateTime, String>>,
    State
) -> Unit {

    /**
     * Clears the previous error on connect. Other states emit nothing, so the collection stays
     * idle until the next state.
     */
    override suspend fun invoke(
        f: FlowCollector<Pair<LocalDateTime, String>>,
        s: State
    ) {
        f.emitAll(
            when (s) {
                is State.Connected -> {
                    uart.errorState.value = null

                    LineDecodingFlow(uart.peripheral.observe(chars))
                }

                else -> emptyFlow()
            }
        )
    }
}
