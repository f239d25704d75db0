// Facade under an R8 name (not Compose UI itself): Java source cannot call nestedScroll$default, so
// the decompiled calls a_2.b(...) hand on to nestedScroll here.
@file:JvmName("a_2")

package androidx.compose.ui.input.nestedscroll

import androidx.compose.ui.Modifier

@JvmName("b")
fun nestedScrollDefault(
    modifier: Modifier,
    connection: NestedScrollConnection,
    dispatcher: NestedScrollDispatcher?,
    mask: Int,
    marker: Any?,
): Modifier = modifier.nestedScroll(connection, if (mask and 2 != 0) null else dispatcher)
