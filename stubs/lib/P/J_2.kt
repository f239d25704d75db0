// Facade under an R8 name (not Material 3 itself): Java source cannot call ExtendedFloatingActionButton
// (it takes colours), so the decompiled calls P.J_2.a(...) hand on to it here. The callers set the
// text, icon and click.
@file:JvmName("J_2")

package P

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun extendedFloatingActionButton(
    text: @Composable () -> Any?,
    icon: @Composable () -> Any?,
    onClick: () -> Unit,
    modifier: Modifier? = Modifier,
    expanded: Boolean = true,
    shape: Any? = null,
    containerColor: Long = 0,
    contentColor: Long = 0,
    elevation: Any? = null,
    interactionSource: Any? = null,
) = ExtendedFloatingActionButton(
    { text() },
    { icon() },
    onClick,
    modifier ?: Modifier,
    expanded,
)
