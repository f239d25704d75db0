// Facade under an R8 name (not Compose foundation itself): Java source cannot call the Dp forms of
// padding and PaddingValues, nor their $default helpers, so the decompiled calls y_2.e/j/k/m hand on
// to them here. A Dp is a float to Java; a bit set in mask means that argument's default (0.dp).
@file:JvmName("y_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private fun dp(value: Float, mask: Int, bit: Int) = if (mask and bit != 0) Dp(0f) else Dp(value)

@JvmName("e")
fun paddingValuesDefault(start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): PaddingValues =
    PaddingValues(dp(start, mask, 1), dp(top, mask, 2), dp(end, mask, 4), dp(bottom, mask, 8))

@JvmName("j")
fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(Dp(horizontal), Dp(vertical))

@JvmName("k")
fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int, marker: Any?): Modifier =
    modifier.padding(dp(horizontal, mask, 1), dp(vertical, mask, 2))

@JvmName("m")
fun paddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): Modifier =
    modifier.padding(dp(start, mask, 1), dp(top, mask, 2), dp(end, mask, 4), dp(bottom, mask, 8))
