package com.tellenor.calrenia.files

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import android.webkit.MimeTypeMap

import calrenia.DimenRes
import calrenia.StringRes

import androidx.core.content.ContentProviderCompat

import java.io.File
import java.io.FileNotFoundException
import java.util.TreeSet

import projections.DEFAULT_DOCUMENT_PROJECTION
import projections.DEFAULT_ROOT_PROJECTION

class PrivateFileProvider : DocumentsProvider() {

    companion object {
        /**
         * Colons become dashes, so "AA:BB" maps to devices/AA-BB; getFile creates only the parent
         * directories, so the device directory itself is not created here.
         */
        fun getDeviceDirectory(context: Context, macAddress: String): File =
            getFile(context, macAddress.replace(':', '-'))

        // Resolves a path below the devices directory, creating its parent directories
        fun getFile(context: Context, path: String): File =
            File(getDevicesDirectory(context), path).apply {
                parentFile?.mkdirs()
            }

        /**
         * Address "AA:BB" and name "log.txt" give devices/AA-BB/log.txt, and getFile creates the
         * AA-BB directory.
         */
        fun getDeviceFile(context: Context, macAddress: String, name: String): File =
            getFile(context, macAddress.replace(':', '-') + File.separatorChar + name)

        /**
         * The result of mkdirs is ignored, so an already existing directory is not treated as an
         * error.
         */
        fun getDevicesDirectory(context: Context): File =
            File(context.filesDir, "devices").apply {
                mkdirs()
            }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rootDirectory: File

    /**
     * The provider's only root, and the prefix of every document id it hands out.
     */
    private val rootId = "root"

    /**
     * The root directory itself has an empty relative path, so its id is "root:"; a file with no
     * relative path to the root surfaces as FileNotFoundException.
     */
    private fun toDocumentId(file: File): String {
        val path = try {
            file.toRelativeString(rootDirectory)
        } catch (e: IllegalArgumentException) {
            throw FileNotFoundException("Failed to find root that contains ${file.absolutePath}")
        }

        return "$rootId:$path"
    }

    private fun resolveFile(docId: String): File {
        // "root:logs/a" yields "logs/a"; with no colon substringAfter returns the whole id, which
        // is how the next line spots a malformed id. The prefix is not compared with rootId.
        val path = docId.substringAfter(':')
        if (path == docId) throw FileNotFoundException("Invalid docId format")

        return File(rootDirectory, path).apply {
            // Reject ids that point outside of the root directory
            if (!canonicalFile.startsWith(rootDirectory.canonicalFile)) throw FileNotFoundException("Missing file for $docId")
            if (!exists()) throw FileNotFoundException("Missing file for $docId")
        }
    }

    /**
     * Throws if the provider is not yet attached to a context.
     */
    private fun requireProviderContext(): Context = ContentProviderCompat.requireContext(this)

    private fun getMimeType(file: File): String {
        return if (file.isDirectory) {
            Document.MIME_TYPE_DIR
        } else {
            mimeTypeForName(file.name)
        }
    }

    private fun mimeTypeForName(name: String): String {
        // "log.txt" gives "txt"; a name without a dot gives the whole name back, so the length
        // check sends it to the fallback.
        val extension = name.substringAfterLast('.')

        return if (extension.length < name.length) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            // Unknown extensions also fall back, because getMimeTypeFromExtension returns null for
            // them.
            null
        } ?: "application/octet-stream"
    }

    private fun MatrixCursor.includeDocument(docId: String) = includeFile(resolveFile(docId))

    private fun MatrixCursor.includeFile(file: File) {
        // Computed before newRow so that a file outside the root throws before a half-filled row
        // is added.
        val documentId = toDocumentId(file)
        newRow().apply {
            add(Document.COLUMN_DOCUMENT_ID, documentId)
            add(Document.COLUMN_DISPLAY_NAME, file.name)
            add(Document.COLUMN_SIZE, file.length())
            add(Document.COLUMN_MIME_TYPE, getMimeType(file))
            add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
            // Every row, directories included, advertises deletion.
            add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE)
        }
    }

    /**
     * Negative when the receiver was modified earlier than the argument.
     */
    private fun File.compareByLastModified(file: File): Int = lastModified().compareTo(file.lastModified())

    private fun resolveDocumentProjection(projection: Array<out String>?): Array<out String> = projection ?: DEFAULT_DOCUMENT_PROJECTION

    private fun resolveRootProjection(projection: Array<out String>?): Array<out String> = projection ?: DEFAULT_ROOT_PROJECTION

    override fun deleteDocument(documentId: String?) {
        if (documentId == null) {
            throw FileNotFoundException("getDocumentType: null documentId")
        }

        // check throws IllegalStateException when File.delete returns false, for example on a
        // non-empty directory.
        check(resolveFile(documentId).delete()) {
            "Failed to delete $documentId"
        }
    }

    override fun getDocumentType(documentId: String?): String {
        if (documentId == null) {
            throw FileNotFoundException("getDocumentType: null documentId")
        }

        return getMimeType(resolveFile(documentId))
    }

    override fun onCreate(): Boolean {
        rootDirectory = getDevicesDirectory(requireProviderContext())
        return true
    }

    override fun openDocument(
        documentId: String?,
        mode: String?,
        signal: CancellationSignal?
    ): ParcelFileDescriptor {
        if (documentId == null) {
            throw FileNotFoundException("openDocument: null documentId")
        }
        if (mode == null) {
            throw FileNotFoundException("openDocument: null mode")
        }
        // Only "r" passes, and parseMode turns it into read-only access.
        if (mode != "r") {
            throw UnsupportedOperationException("openDocument: mode $mode is unsupported")
        }

        val file = resolveFile(documentId)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun queryChildDocuments(
        parentDocumentId: String?,
        projection: Array<out String>?,
        sortOrder: String?
    ): Cursor = MatrixCursor(resolveDocumentProjection(projection)).apply {
        if (parentDocumentId == null) {
            throw FileNotFoundException("queryChildDocuments: null parentDocumentId")
        }

        // listFiles returns null for a non-directory, so such a parent yields an empty cursor.
        for (file in resolveFile(parentDocumentId).listFiles().orEmpty()) {
            includeFile(file)
        }
    }

    override fun queryDocument(documentId: String?, projection: Array<out String>?): Cursor = MatrixCursor(resolveDocumentProjection(projection)).apply {
        if (documentId == null) {
            throw FileNotFoundException("queryDocument: null documentId")
        }

        includeDocument(documentId)
    }

    /**
     * The parameter shadows the rootId property; its directory is the document "$rootId:".
     */
    override fun queryRecentDocuments(rootId: String?, projection: Array<out String>?): Cursor = MatrixCursor(resolveDocumentProjection(projection)).apply {
        if (rootId == null) {
            throw FileNotFoundException("queryRecentDocuments: null rootId");
        }

        // resolveFile ignores the prefix, so the empty path resolves to rootDirectory whatever
        // rootId is.
        val root = resolveFile("$rootId:")

        // Newest first, so that pollLast drops the oldest file
        val recentFiles = TreeSet<File> { first, second -> second.compareByLastModified(first).takeIf { it != 0 } ?: first.compareTo(second) }

        // Walks the whole tree level by level. Ties on modification time fall back to path order,
        // so that two files with equal timestamps both stay in the TreeSet instead of one being
        // dropped as equal.
        val pending: MutableList<File> = mutableListOf(root)
        while (pending.isNotEmpty()) {
            // Taking from the front makes the walk breadth-first.
            val file = pending.removeAt(0)
            if (file.isDirectory) {
                pending += file.listFiles().orEmpty()
            } else {
                // With seven files seen, the set briefly holds seven and the oldest is removed,
                // leaving six.
                recentFiles.add(file)
                // Keep only the six most recently modified files
                if (recentFiles.size > 6) {
                    recentFiles.pollLast()
                }
            }
        }

        // TreeSet iterates in comparator order, so rows come out newest first.
        for (file in recentFiles) {
            includeFile(file)
        }
    }

    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(resolveRootProjection(projection)).apply {
        newRow().apply {
            add(Root.COLUMN_ROOT_ID, rootId)
            // Advertising recents support is what lets the framework call queryRecentDocuments for
            // this root.
            add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY or Root.FLAG_SUPPORTS_RECENTS)
            add(Root.COLUMN_ICON, DimenRes.ROOT_ICON)
            add(Root.COLUMN_TITLE, requireProviderContext().getString(StringRes.ROOT_TITLE))
            // This yields "root:", the id that resolveFile maps back to rootDirectory.
            add(Root.COLUMN_DOCUMENT_ID, toDocumentId(rootDirectory))
        }
    }
}
