// Facade under an R8 name (not Coil itself): Java source cannot call AsyncImage (it takes a
// FilterQuality), so the decompiled calls g2.q_2.a(...) hand on to AsyncImage here. The callers set
// the model, description, modifier and content scale.
@file:JvmName("q_2")

package g2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
@JvmName("a")
fun asyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier? = Modifier,
    transform: Any? = null,
    onState: Any? = null,
    alignment: Any? = null,
    contentScale: ContentScale? = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: Any? = null,
    filterQuality: Int = 0,
    clipToBounds: Boolean = true,
) = AsyncImage(model, contentDescription, modifier ?: Modifier, contentScale = contentScale ?: ContentScale.Fit)
