package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Prints a PDF as it is: the layout reports one document named name, and the write copies the
 * file's bytes to the print destination. fromLocal says path is a content uri of a device file
 * (as lesson_file_manager hands on) instead of a file path.
 */
class PDFPrintDocumentAdapter(
    private val context: Context,
    private val name: String,
    private val path: String,
    private val fromLocal: Boolean
) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
        callback.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            val input = if (fromLocal) context.contentResolver.openInputStream(Uri.parse(path))!!
            else FileInputStream(path)
            input.use { i -> FileOutputStream(destination.fileDescriptor).use { o -> i.copyTo(o) } }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // A missing or unreadable file fails the print job instead of crashing.
            callback.onWriteFailed(e.toString())
        }
    }
}
