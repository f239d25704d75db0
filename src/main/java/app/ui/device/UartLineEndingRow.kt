/*
 * Shows a labelled line-ending picker: a small spacer, the line-ending text, then a wrapping row
 * holding the LF, CR and CRLF chips from lineEndingItems, all sharing the caller's lineEnding
 * state.
 */
package app.ui.device

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.uart.LineEnding
import components.VerticalSpacer
import calrenia.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AnimatedVisibilityScope.lineEndingRow(
    lineEnding: MutableState<LineEnding?>,
) {
    Column {
        VerticalSpacer(4.dp)
        Text(
            text = stringResource(R.string.line_ending),
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // selectableGroup marks the chips as one group for accessibility, and the row uses the
        // same 16 dp side padding as the label so the two line up.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            lineEndingItems(lineEnding = lineEnding)
        }
    }
}
