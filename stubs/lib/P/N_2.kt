// Facade under an R8 name (not Material 3 itself): Java source cannot call Icon-ww6aTOc, so the
// decompiled calls P.N_2.b(...) hand on to Icon here, in the current content colour.
@file:JvmName("N_2")

package P

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
@JvmName("b")
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = 0) =
    Icon(imageVector, contentDescription, modifier ?: Modifier)
