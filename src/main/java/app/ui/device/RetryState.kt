/*
 * Logs a failure, then waits at most one second for lastConnection to report a success.
 */
package app.ui.device

import kotlinx.coroutines.withTimeoutOrNull
import r4.T_2
import timber.log.Timber

class RetryState() {
    suspend fun retryWithDelay(lastConnection: T_2, t: Exception) {
        Timber.e(t)
        val result = withTimeoutOrNull(
            1_000L
        ) { DelayedFetchState(lastConnection).fetchAfterDelay() }
        // Null can only mean the timeout expired, so the original exception is rethrown.
        if (result == null) {
            throw t
        }
    }
}
