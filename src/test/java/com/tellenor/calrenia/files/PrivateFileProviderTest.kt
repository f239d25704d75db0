/*
 * Tests PrivateFileProvider as a documents provider, going through the ContentResolver with the
 * authority from R.string.documents_authority. setUp writes three device files under two Bluetooth
 * addresses with fixed modification times, so listings and recent ordering are known in advance.
 * As the assertions show, document IDs are "root:" followed by the address with its colons turned
 * to dashes, then "/" and the file name. The tests cover the roots cursor, folder and file
 * listings, recent documents, opening and deleting, and the refusal of an ID that climbs out of
 * the root.
 */
package com.tellenor.calrenia.files

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import androidx.test.core.app.ApplicationProvider
import calrenia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.host.AppTestRunner
import java.io.FileNotFoundException

@RunWith(AppTestRunner::class)
class PrivateFileProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val authority = context.getString(R.string.documents_authority)
    private val resolver = context.contentResolver

    @Before
    fun setUp() {
        // Two files share one address and one sits under another; two of them share the time
        // 2_000_000, which the recents test relies on.
        PrivateFileProvider.getDeviceFile(context, "AA:BB:CC:00:11:22", "log.txt").apply {
            writeText("first")
            setLastModified(1_000_000)
        }
        PrivateFileProvider.getDeviceFile(context, "AA:BB:CC:00:11:22", "config.ini").apply {
            writeText("second")
            setLastModified(2_000_000)
        }
        PrivateFileProvider.getDeviceFile(context, "AA:BB:CC:00:11:33", "log.txt").apply {
            writeText("third")
            setLastModified(2_000_000)
        }
    }

    /**
     * Reads one column from every row and closes the cursor afterwards; generateSequence ends at
     * the first null, which comes once moveToNext returns false.
     */
    private fun Cursor.column(name: String): List<String> = use {
        generateSequence { if (moveToNext()) getString(getColumnIndexOrThrow(name)) else null }.toList()
    }

    /**
     * Builds the document URI for an ID under this provider's authority.
     */
    private fun document(id: String): Uri = DocumentsContract.buildDocumentUri(authority, id)

    @Test
    fun listsTheRootWithItsTitleAndDocument() {
        // Casting null to Bundle picks the query overload that takes query arguments as a Bundle.
        val cursor = resolver.query(DocumentsContract.buildRootsUri(authority), null, null as Bundle?, null)!!
        cursor.use {
            it.moveToFirst()
            assertEquals("root", it.getString(it.getColumnIndexOrThrow(Root.COLUMN_ROOT_ID)))
            assertEquals("Device files", it.getString(it.getColumnIndexOrThrow(Root.COLUMN_TITLE)))
            assertEquals("root:", it.getString(it.getColumnIndexOrThrow(Root.COLUMN_DOCUMENT_ID)))
        }
    }

    @Test
    fun listsTheDeviceFoldersAndTheirFiles() {
        val folders = resolver.query(DocumentsContract.buildChildDocumentsUri(authority, "root:"), null, null as Bundle?, null)!!
        // Folder names are the addresses with dashes for colons; sorting removes any dependence on
        // directory listing order.
        assertEquals(listOf("AA-BB-CC-00-11-22", "AA-BB-CC-00-11-33"), folders.column(Document.COLUMN_DISPLAY_NAME).sorted())
        val files = resolver.query(DocumentsContract.buildChildDocumentsUri(authority, "root:AA-BB-CC-00-11-22"), null, null as Bundle?, null)!!
        assertEquals(listOf("root:AA-BB-CC-00-11-22/config.ini", "root:AA-BB-CC-00-11-22/log.txt"), files.column(Document.COLUMN_DOCUMENT_ID).sorted())
    }

    @Test
    fun listsRecentFilesNewestFirstKeepingEqualTimes() {
        // Only the log.txt under ...22 has the older time 1_000_000, so newest first puts it last;
        // the order of the two files stamped 2_000_000 between themselves is left unchecked.
        val recents = resolver.query(DocumentsContract.buildRecentDocumentsUri(authority, "root"), null, null as Bundle?, null)!!
        val ids = recents.column(Document.COLUMN_DOCUMENT_ID)
        assertEquals(3, ids.size)
        assertEquals("root:AA-BB-CC-00-11-22/log.txt", ids.last())
    }

    @Test
    fun opensAndDeletesAFile() {
        val uri = document("root:AA-BB-CC-00-11-22/log.txt")
        val text = resolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
        assertEquals("first", text)
        // The delete goes through the provider; the assertion then checks that the backing file is
        // gone from disk.
        DocumentsContract.deleteDocument(resolver, uri)
        assertFalse(PrivateFileProvider.getDeviceFile(context, "AA:BB:CC:00:11:22", "log.txt").exists())
    }

    @Test
    fun refusesADocumentOutsideItsRoot() {
        // The ID climbs one level above the root with "../": the query must return null and the
        // open must throw FileNotFoundException, which the empty catch accepts.
        context.filesDir.resolve("secret.txt").writeText("secret")
        assertNull(resolver.query(document("root:../secret.txt"), null, null as Bundle?, null))
        try {
            resolver.openInputStream(document("root:../secret.txt"))
            throw AssertionError("opened a file outside the root")
        } catch (expected: FileNotFoundException) {
        }
    }
}
