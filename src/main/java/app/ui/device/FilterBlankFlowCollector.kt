/*
 * Forwards each string to the wrapped collector unless it is empty or whitespace only.
 */
package app.ui.device

import kotlinx.coroutines.flow.FlowCollector

class FilterBlankFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<String> {
    override suspend fun emit(it: String) {
        // For example, "  " is dropped, while " a " passes through unchanged.
        if (it.isBlank().not()) {
            collector.emit(it)
        }
    }
}
