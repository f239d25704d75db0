// Facade under an R8 name (not Compose's RowScope itself): Java source cannot call RowScope's
// weight$default, so the decompiled calls x.D_2.c(...) hand on to weight here.
@file:JvmName("D_2")

package x

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

@JvmName("c")
fun weight(scope: RowScope, modifier: Modifier, weight: Float, fill: Boolean, mask: Int, marker: Any?): Modifier =
    with(scope) { modifier.weight(weight, if (mask and 2 != 0) true else fill) }
