/*
 * Wraps a downstream collector: each byte chunk is decoded as UTF-8, trimmed and stamped with its
 * local arrival time.
 */
package app.uart

import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDateTime

class LineDecodingCollector(
    private val upstream: FlowCollector<Pair<LocalDateTime, String>>
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        upstream.emit(LocalDateTime.now() to value.decodeToString().trim())
    }
}
