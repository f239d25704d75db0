// Facade under an R8 name (not Compose's Dp itself): Java source cannot call Dp.constructor-impl, so
// the decompiled calls a1.h_2.m(value) hand on to Dp here; a Dp is a float to Java.
@file:JvmName("h_2")

package a1

import androidx.compose.ui.unit.Dp

@JvmName("m")
fun dp(value: Float): Float = Dp(value).value
