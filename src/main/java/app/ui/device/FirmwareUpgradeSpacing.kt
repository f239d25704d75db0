/*
 * Supplies insets for the firmware upgrade content from the system bars' left and right sides
 * only; top and bottom are excluded.
 */
package app.ui.device

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

// Window insets used by the firmware upgrade content.
internal object FirmwareUpgradeSpacing {
    /**
     * Composable because reading WindowInsets.systemBars needs the current composition.
     */
    @Composable
    fun createPadding(): WindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal)
}
