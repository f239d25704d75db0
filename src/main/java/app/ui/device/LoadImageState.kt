package app.ui.device

import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadImageState(private val resolver: ContentResolver, private val uri: DocumentFile, private val viewModel: FirmwareUpdateViewModel) {
    /**
     * All of resolveMime runs on the IO dispatcher, including getType and the follow-up reads,
     * keeping them off the caller's thread.
     */
    suspend fun loadImage() {
        // Resolve the document's MIME type and load it on the IO dispatcher
        withContext(Dispatchers.IO) { ResolveMimeState(resolver, uri, viewModel).resolveMime() }
    }
}
