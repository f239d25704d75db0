/*
 * Draws one status line: a 24 dp mark for the Status (an empty box, a spinner or a check icon), a
 * 16 dp gap, then the text, whose semantics carry a localized status string. The JvmName gives the
 * file's Java class the name StatusLabels.
 */
@file:JvmName("StatusLabels")

package status

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import components.HorizontalSpacer

/** Where a step or a device stands: waiting, running or done. */
enum class Status { WAITING, IN_PROGRESS, DONE }

/** A status text with a mark for waiting, running or done. */
@Composable
fun StatusLabel(text: String, status: Status, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The empty WAITING box still takes 24 dp, so the texts start at the same offset whatever
        // the status.
        val mark = Modifier.size(24.dp).semantics {}
        when (status) {
            Status.WAITING -> Box(mark)
            Status.IN_PROGRESS -> CircularProgressIndicator(mark)
            Status.DONE -> Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = mark)
        }
        // This when is an expression, so a new Status value won't compile until it gets a string
        // here as well as a mark above.
        val description = stringResource(
            when (status) {
                Status.WAITING -> R.string.step_waiting
                Status.IN_PROGRESS -> R.string.step_in_progress
                Status.DONE -> R.string.step_done
            }
        )
        HorizontalSpacer(16.dp)
        // The icon has no description of its own, so the status is exposed through this content
        // description on the text.
        Text(text, Modifier.semantics { contentDescription = description }, style = MaterialTheme.typography.bodyLarge)
    }
}
