// Facades for Java source (not Compose itself): Java cannot call Dp's and Color's constructors,
// PaddingValues with Dp values, nor ColorScheme's colour getters, so the batch screen's Java calls
// ComposeValues.dp(...) and the rest here, and each hands on to the real one. A Dp is a float to
// Java and a colour a long; a bit set in mask means that argument's default (0.dp).
@file:JvmName("ComposeValues")

package compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private fun dp(value: Float, mask: Int, bit: Int) = if (mask and bit != 0) Dp(0f) else Dp(value)

@JvmName("dp")
fun dp(value: Float): Float = Dp(value).value

@JvmName("paddingValues")
fun paddingValuesDefault(start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): PaddingValues =
    PaddingValues(dp(start, mask, 1), dp(top, mask, 2), dp(end, mask, 4), dp(bottom, mask, 8))

@JvmName("color")
fun box(value: Long): Color? = Color(value.toULong())

/** The scheme's primary colour, as Java holds a Color. */
@JvmName("primary")
fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()
