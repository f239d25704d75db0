// Facade under an R8 name (not Material 3 itself): Java source cannot call TopAppBar (it takes a Dp),
// so the decompiled calls P.e_2.a(...) hand on to TopAppBar here. The callers set the title, the
// navigation icon and the scroll behaviour.
@file:JvmName("e_2")
@file:OptIn(ExperimentalMaterial3Api::class)

package P

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun topAppBar(
    title: @Composable () -> Any?,
    modifier: Modifier? = Modifier,
    navigationIcon: @Composable () -> Any? = {},
    actions: Any? = null,
    expandedHeight: Float = 0f,
    windowInsets: Any? = null,
    colors: Any? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) = TopAppBar(
    { title() },
    modifier ?: Modifier,
    navigationIcon = { navigationIcon() },
    scrollBehavior = scrollBehavior,
)
