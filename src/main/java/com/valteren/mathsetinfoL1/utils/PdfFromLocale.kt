/*
 * Queries the device's external MediaStore files table for rows whose MIME type is PDF, sorted
 * largest first, and turns each row into a ModelPdfFileLocale with a content URI built from the
 * row id. Column indexes are resolved once before the loop, then the cursor is walked from first
 * to last and closed.
 */
package com.valteren.mathsetinfoL1.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

class PdfFromLocale {
    /**
     * Needs a non-null context whose resolver returns a cursor, since the cursor!! dereference
     * throws otherwise; an empty result gives an empty list.
     */
    fun getAllPdfFileFromLocale(context: Context?): ArrayList<ModelPdfFileLocale> {
        val listPdfLocale = ArrayList<ModelPdfFileLocale>()

        /*the Column that we should retrieve*/
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE
        )

        // Yields the clause mime_type IN ('application/pdf'); the empty string adds nothing, and
        // no selection arguments are passed.
        val selection = MediaStore.Files.FileColumns.MIME_TYPE + "" + " IN ('" + "application/pdf" + "')"

        var cursor: Cursor? = null
        val contentResolver = context?.contentResolver
        if (contentResolver != null) {
            cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                "${MediaStore.Files.FileColumns.SIZE} DESC"
            )
        }

        // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is absent,
        // so a bad projection fails here rather than partway through the loop.
        val id_index = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
        val mime_type_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
        val date_added_index =
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
        val date_modified_index =
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
        val display_name_index =
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val title_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
        val size_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
        // moveToFirst returns false for zero rows, which skips the do-while so it never reads from
        // an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                // Appends the row id to the same base URI used for the query, so id 42 becomes
                // <external files URI>/42.
                val fileUriLocale = Uri.withAppendedPath(
                    MediaStore.Files.getContentUri("external"),
                    cursor.getString(id_index)
                )
                val mimeType = cursor.getString(mime_type_index)
                // MediaStore stores these two dates as seconds since the epoch, not milliseconds.
                val dateAdded = cursor.getLong(date_added_index)
                val dateModified = cursor.getLong(date_modified_index)
                val name = cursor.getString(display_name_index)
                val title = cursor.getString(title_index)
                val size = cursor.getLong(size_index)
                listPdfLocale.add(
                    ModelPdfFileLocale(
                        fileUriLocale,
                        mimeType,
                        dateAdded,
                        dateModified,
                        name,
                        title,
                        size
                    )
                )

            } while (cursor.moveToNext())
        }
        cursor.close()

        return listPdfLocale

    }
}
