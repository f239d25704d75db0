/*
 * Default column sets for a documents provider's root and document queries, used when a caller
 * passes no projection.
 */
package projections

import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root

/** Columns returned when a caller passes no projection. */
val DEFAULT_ROOT_PROJECTION = arrayOf(
    Root.COLUMN_ROOT_ID,
    Root.COLUMN_FLAGS,
    Root.COLUMN_ICON,
    Root.COLUMN_TITLE,
    Root.COLUMN_DOCUMENT_ID,
)

/**
 * This is the document-row counterpart, with these six columns in this order.
 */
val DEFAULT_DOCUMENT_PROJECTION = arrayOf(
    Document.COLUMN_DOCUMENT_ID,
    Document.COLUMN_DISPLAY_NAME,
    Document.COLUMN_SIZE,
    Document.COLUMN_MIME_TYPE,
    Document.COLUMN_LAST_MODIFIED,
    Document.COLUMN_FLAGS,
)
