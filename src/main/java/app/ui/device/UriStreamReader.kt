/*
 * Opens the content at a URI, hands the stream to a suspending reader and returns whatever the
 * reader produces.
 */
package app.ui.device

import android.content.ContentResolver
import android.net.Uri
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope

class UriStreamReader<T>(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val reader: suspend (InputStream) -> T,
) {
    suspend operator fun invoke(scope: CoroutineScope): T {
        // A null stream from the resolver becomes FileNotFoundException. use closes the stream
        // even when the reader throws.
        val stream =
            resolver.openInputStream(uri)
                ?: throw FileNotFoundException("openInputStream returned null")
        return stream.use { input ->
            reader(input)
        }
    }
}
