/*
 * Renders a labelled checkbox bound to a MutableState<Boolean> owned by the caller. The instance
 * is itself a composable lambda, so it can be passed anywhere content is expected. Each
 * recomposition reads the current state value.
 */
package app.ui.device

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.R
import components.HorizontalSpacer

// Row with a checkbox and a label; clicking anywhere on the row flips the state.
internal class FirmwareToggleContent(
    private val state: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The row's toggleable modifier holds the only click handler, and it inverts the state
        // directly. Role.Checkbox makes accessibility services announce the whole row as one
        // checkbox.
        Row(
            Modifier
                .toggleable(
                    value = state.value,
                    role = Role.Checkbox,
                    onValueChange = {
                        state.value = !state.value
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange null, the checkbox only shows the state and clicks on it reach
            // the row's handler.
            Checkbox(
                state.value,
                onCheckedChange = null,
            )
            HorizontalSpacer(8.dp)
            Text(stringResource(R.string.upgrade_option_label))
        }
    }
}
