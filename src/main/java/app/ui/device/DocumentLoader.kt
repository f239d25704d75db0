package app.ui.device

import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentLoader(private val resolver: ContentResolver, private val uri: DocumentFile, private val viewModel: FirmwareUpdateViewModel) {
    /**
     * All of resolveMime runs on the IO dispatcher, including getType and the follow-up reads,
     * keeping them off the caller's thread.
     */
    suspend fun loadDocument() {
        // Resolve the document's MIME type and load it on the IO dispatcher
        withContext(Dispatchers.IO) { DocumentTypeResolver(resolver, uri, viewModel).resolveMime() }
    }
}
