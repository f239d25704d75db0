package components

import androidx.compose.runtime.Composable
import status.Status
import status.StatusLabel

/** One step of an upgrade: its name, and a mark for waiting, running or done. */
@Composable
fun UpgradeStepRow(text: String, status: Status) = StatusLabel(text, status)
