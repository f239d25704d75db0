/*
 * Adapts a byte-chunk flow into timestamped text through LineDecodingCollector, so each chunk, not
 * each full line, becomes one entry.
 */
package app.uart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDateTime

class LineDecodingFlow(
    private val previous: Flow<ByteArray>
) : Flow<Pair<LocalDateTime, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<LocalDateTime, String>>) {
        previous.collect(LineDecodingCollector(collector))
    }
}
