/*
 * Composable back-arrow icon button that passes its clicks to the given action.
 */
package app.ui.device

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Icon button that runs `action` when clicked.
internal class UpgradeBackButton(
    private val action: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = action) {
            // The auto-mirrored arrow flips in right-to-left layouts. With a null content
            // description, accessibility services get no label for the button.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
