// Facade under an R8 name (not Material 3 itself): Java source cannot call Text--4IGK_g, so the
// decompiled calls P.K0_2.b(...) hand on to Text here. The callers set only text, modifier and style.
@file:JvmName("K0_2")

package P

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
@JvmName("b")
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
