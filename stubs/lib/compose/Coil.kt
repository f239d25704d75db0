// Facade for Java source (not Coil itself): Java cannot call AsyncImage (it takes a FilterQuality),
// so the batch screen's Java calls Coil.AsyncImage(...) here, and it hands on to AsyncImage. The
// callers set the model, description, modifier and content scale.
@file:JvmName("Coil")

package compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
@JvmName("AsyncImage")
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
