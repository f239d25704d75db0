/*
 * Emits LF, CR and CRLF filter chips into a flow row, all bound to one shared MutableState:
 * tapping a chip writes its ending, and a chip shows as selected only while the state equals it.
 */
package app.ui.device

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.uart.LineEnding
import calrenia.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.lineEndingItems(
    lineEnding: MutableState<LineEnding?>,
) {
    // A null state leaves all three chips unselected, and tapping the selected chip writes the
    // same value again rather than clearing it.
    FilterChip(
        selected = lineEnding.value == LineEnding.LF,
        onClick = { lineEnding.value = LineEnding.LF },
        label = { Text(text = stringResource(R.string.lf)) }
    )
    FilterChip(
        selected = lineEnding.value == LineEnding.CR,
        onClick = { lineEnding.value = LineEnding.CR },
        label = { Text(text = stringResource(R.string.cr)) }
    )
    FilterChip(
        selected = lineEnding.value == LineEnding.CRLF,
        onClick = { lineEnding.value = LineEnding.CRLF },
        label = { Text(text = stringResource(R.string.crlf)) }
    )
}
