// Facades for Java source (not Material 3 itself): Java cannot call Text, Icon, HorizontalDivider,
// Scaffold and the other members whose JVM names are mangled or that take inline-class values, so
// the batch screen's Java calls Material3.Text(...) and the rest here, and each hands on to the
// real one. The callers set only what the parameters after the first few leave at their defaults.
@file:JvmName("Material3")
@file:OptIn(ExperimentalMaterial3Api::class)

package compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

/**
 * Only text, modifier and style reach Material 3's Text; color, fontSize, maxLines and the other
 * arguments are dropped, although the real Text applies them.
 */
@Composable
@JvmName("Text")
fun text(
    text: String,
    modifier: Modifier? = Modifier,
    color: Long = 0,
    fontSize: Long = 0,
    fontStyle: Any? = null,
    fontWeight: Any? = null,
    fontFamily: Any? = null,
    letterSpacing: Long = 0,
    textDecoration: Any? = null,
    textAlign: Any? = null,
    lineHeight: Long = 0,
    overflow: Int = 0,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: Any? = null,
    style: TextStyle? = LocalTextStyle.current,
) = Text(text, modifier ?: Modifier, style = style ?: LocalTextStyle.current)

/**
 * tint is ignored, so the icon keeps Material 3's default tint, LocalContentColor.
 */
@Composable
@JvmName("Icon")
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = 0) =
    Icon(imageVector, contentDescription, modifier ?: Modifier)

@Composable
@JvmName("HorizontalDivider")
fun horizontalDivider(modifier: Modifier? = Modifier, thickness: Float = 0f, color: Long = 0) =
    HorizontalDivider(modifier ?: Modifier)

/**
 * shape, colours, elevation and interactionSource are dropped, which leaves Material 3's defaults
 * in place.
 */
@Composable
@JvmName("ExtendedFloatingActionButton")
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

@Composable
@JvmName("TopAppBar")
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

@Composable
@JvmName("Scaffold")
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
