/*
 * Renders one lazy-list row for the log entry at a given index, pairing its formatted time with
 * its text. The scope parameter is unused; alignBy and weight come from the Row's own scope.
 */
package app.ui.device

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

// Row content for one log entry: its formatted time and its text.
class TimestampedItemContent(
    private val items: List<UiUartLogEntry>,
    private val formatter: DateTimeFormatter,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws.
        val item = items[index]
        // Caches the formatted text per entry time, so recomposition reuses it. The formatter is
        // not a key, so swapping formatters for the same time keeps the old text.
        val timeText = remember(item.time) { formatter.format(item.time) }
        Row {
            // Both texts align on their first baseline, so the small time label lines up with the
            // first line of a wrapped message.
            Text(
                timeText,
                Modifier
                    .alignBy(FirstBaseline)
                    .padding(horizontal = 8.dp),
                style = MaterialTheme.typography.labelSmall,
            )
            // A weight with fill makes the message take the width left after the time, so long
            // text wraps rather than squeezing the time.
            Text(
                item.text,
                Modifier
                    .alignBy(FirstBaseline)
                    .weight(1.0f, true)
                    .padding(horizontal = 8.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
