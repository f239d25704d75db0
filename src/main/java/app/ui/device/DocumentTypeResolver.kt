/*
 * Routes a picked document by the MIME type that the content resolver reports. JPEG, WebP and PNG
 * go to bitmap decoding, generic binary goes to raw byte reading, and anything else marks the
 * firmware selection unsupported.
 */
package app.ui.device

import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.flow.update

class DocumentTypeResolver(private val resolver: ContentResolver, private val uri: DocumentFile, private val viewModel: FirmwareUpdateViewModel) {
    suspend fun resolveMime() {
        val mime = resolver.getType(uri.uri)
        when (mime) {
            "image/jpeg", "image/webp", "image/png" -> {
                // It's an image - decode as bitmap
                viewModel.decodeBitmap(resolver, uri)
            }

            "application/octet-stream" -> {
                // Generic binary - read bytes
                viewModel.readDocumentBytes(resolver, uri)
            }

            else -> {
                // A null MIME type also lands here, so documents with no type end as
                // SelectionUnsupported.
                viewModel._firmwareState.update { UiDeviceTransferState.SelectionUnsupported }
            }
        }
    }
}
