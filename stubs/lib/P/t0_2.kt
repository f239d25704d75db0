// Facade under an R8 name (not Material 3 itself): Java source cannot call Scaffold-TvnljyQ, so the
// decompiled calls P.t0_2.a(...) hand on to Scaffold here. The callers set the modifier, top bar,
// action button and content.
@file:JvmName("t0_2")

package P

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun scaffold(
    modifier: Modifier? = Modifier,
    topBar: @Composable () -> Any? = {},
    bottomBar: Any? = null,
    snackbarHost: Any? = null,
    floatingActionButton: @Composable () -> Any? = {},
    floatingActionButtonPosition: Int = 0,
    containerColor: Long = 0,
    contentColor: Long = 0,
    contentWindowInsets: Any? = null,
    content: @Composable (PaddingValues) -> Any?,
) = Scaffold(
    modifier ?: Modifier,
    topBar = { topBar() },
    floatingActionButton = { floatingActionButton() },
) { content(it) }
