/*
 * Waits on the flow from lastConnection.a() for the first value that FetchResultState accepts.
 */
package app.ui.device

import kotlinx.coroutines.flow.first
import r4.T_2
import r4.v0_2

class DelayedFetchState(private val lastConnection: T_2) {
    suspend fun fetchAfterDelay(): v0_2? {
        // Throws if the flow completes before such a value arrives.
        return lastConnection.a()
            .first { FetchResultState().isSuccess(it) }
    }
}
