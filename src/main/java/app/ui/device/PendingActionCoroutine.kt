/*
 * Suspending lambda that animates the bottom sheet into its hidden state.
 */
package app.ui.device

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

// Hides the sheet when launched.
@OptIn(ExperimentalMaterial3Api::class)
internal class PendingActionCoroutine(
    private val sheetState: SheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the hide animation finishes; the given scope is not used.
        sheetState.hide()
    }
}
