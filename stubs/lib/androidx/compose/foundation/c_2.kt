// Facade under an R8 name (not Compose foundation itself): Java source cannot call
// clickable-XHw0xAI$default, so the decompiled calls c_2.f(...) hand on to clickable here.
@file:JvmName("c_2")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@JvmName("f")
fun clickableDefault(
    modifier: Modifier,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onClick: () -> Unit,
    mask: Int,
    marker: Any?,
): Modifier = modifier.clickable(
    enabled = if (mask and 1 != 0) true else enabled,
    onClickLabel = if (mask and 2 != 0) null else onClickLabel,
    role = if (mask and 4 != 0) null else role,
    onClick = onClick,
)
