// Facade under an R8 name (not Compose's Color itself): Java source cannot call Color.box-impl or
// ColorScheme's colour getters, so the decompiled calls m0.n0_2.h and F hand on to them here.
@file:JvmName("n0_2")

package m0

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

@JvmName("h")
fun box(value: Long): Color? = Color(value.toULong())

/** The scheme's primary colour, as Java holds a Color. */
@JvmName("F")
fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()
