package components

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
import app.ui.device.TransferState

/** One step of an upgrade: its name, and a mark for waiting, running or done. */
@Composable
fun UpgradeStepRow(text: String, status: TransferState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val mark = Modifier.size(24.dp).semantics {}
        when (status) {
            TransferState.WAITING -> Box(mark)
            TransferState.IN_PROGRESS -> CircularProgressIndicator(mark)
            TransferState.DONE -> Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = mark)
        }
        val description = stringResource(
            when (status) {
                TransferState.WAITING -> R.string.step_waiting
                TransferState.IN_PROGRESS -> R.string.step_in_progress
                TransferState.DONE -> R.string.step_done
            }
        )
        HorizontalSpacer(16.dp)
        Text(text, Modifier.semantics { contentDescription = description }, style = MaterialTheme.typography.bodyLarge)
    }
}
