// Facade under an R8 name (not Compose foundation itself): Java source cannot call the size
// modifiers' Dp forms and $default helpers, so the decompiled calls E_2.f/h/o/u hand on to them here.
@file:JvmName("E_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@JvmName("f")
fun fillMaxSizeDefault(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
    modifier.fillMaxSize(if (mask and 1 != 0) 1f else fraction)

@JvmName("h")
fun fillMaxWidthDefault(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
    modifier.fillMaxWidth(if (mask and 1 != 0) 1f else fraction)

@JvmName("o")
fun sizeOf(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

@JvmName("u")
fun widthInDefault(modifier: Modifier, min: Float, max: Float, mask: Int, marker: Any?): Modifier =
    modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
