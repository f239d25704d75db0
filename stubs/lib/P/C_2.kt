// Facade under an R8 name (not Material 3 itself): Java source cannot call HorizontalDivider-9IZ8Weo,
// so the decompiled calls P.C_2.a(...) hand on to HorizontalDivider here, in its default look.
@file:JvmName("C_2")

package P

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun horizontalDivider(modifier: Modifier? = Modifier, thickness: Float = 0f, color: Long = 0) =
    HorizontalDivider(modifier ?: Modifier)
