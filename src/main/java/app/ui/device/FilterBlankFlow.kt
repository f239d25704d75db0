/*
 * Wraps a string flow so that its collectors receive only values that are not blank.
 */
package app.ui.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterBlankFlow(private val flow: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FilterBlankFlowCollector(collector))
    }
}
