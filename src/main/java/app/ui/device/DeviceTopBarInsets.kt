/*
 * Returns only the horizontal system-bar insets for the top bar, dropping the top and bottom
 * sides.
 */
package app.ui.device

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

@Composable
internal fun topBarWindowInsets(): WindowInsets =
    WindowInsets.systemBars.only(WindowInsetsSides.Horizontal)
