// Stand-in for PDFView of com.github.barteksc:android-pdf-viewer, which no registry here serves.
// Written from the app's calls: fromUri(..) hands a configurator (onPageChange, scrollHandle,
// defaultPage, onLoad, onError, onPageError, load) and jumpTo(page, animate) moves to a page.
// load() reads the file, counts its pages from the PDF's page objects, reports loadComplete(pages),
// then shows the default page (onPageChanged); a missing or non-PDF file goes to onError.
// It draws nothing: no renderer is rebuilt.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var onPageChangeListener: OnPageChangeListener? = null
    var currentPage = 0
        private set
    var pageCount = 0
        private set

    fun fromUri(uri: Uri) = Configurator(uri)

    /** Moves to [page], held within the document's pages, and reports it. */
    fun jumpTo(page: Int, withAnimation: Boolean) {
        if (pageCount == 0) return
        currentPage = page.coerceIn(0, pageCount - 1)
        onPageChangeListener?.onPageChanged(currentPage, pageCount)
    }

    inner class Configurator(private val uri: Uri) {
        private var pageChange: OnPageChangeListener? = null
        private var loadComplete: OnLoadCompleteListener? = null
        private var error: OnErrorListener? = null
        private var defaultPage = 0

        fun onPageChange(listener: OnPageChangeListener?) = apply { pageChange = listener }
        fun scrollHandle(scrollHandle: DefaultScrollHandle?) = this
        fun defaultPage(page: Int) = apply { defaultPage = page }
        fun onLoad(listener: OnLoadCompleteListener?) = apply { loadComplete = listener }
        fun onError(listener: OnErrorListener?) = apply { error = listener }
        // Pages are never rendered, so no page fails on its own.
        fun onPageError(listener: OnPageErrorListener?) = this

        fun load() {
            onPageChangeListener = pageChange
            currentPage = 0
            pageCount = 0
            val pages = try {
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw IOException("cannot open $uri")
                countPages(bytes)
            } catch (e: Exception) {
                Log.e("PDFView", "load pdf error", e)
                error?.onError(e)
                return
            }
            pageCount = pages
            loadComplete?.loadComplete(pages)
            jumpTo(defaultPage, false)
        }
    }

    private companion object {
        val PAGE = Regex("/Type\\s*/Page(?![A-Za-z])")
        val STREAM = Regex("(?<!end)stream\r?\n")

        /** Page objects in the file, or inside its compressed object streams (PDF 1.5+). */
        fun countPages(bytes: ByteArray): Int {
            val text = String(bytes, Charsets.ISO_8859_1)
            if (!text.take(1024).contains("%PDF-")) throw IOException("not a PDF file")
            var pages = PAGE.findAll(text).count()
            if (pages == 0) STREAM.findAll(text).forEach { pages += PAGE.findAll(inflate(bytes, it.range.last + 1)).count() }
            if (pages == 0) throw IOException("no page in the PDF file")
            return pages
        }

        fun inflate(bytes: ByteArray, from: Int): String {
            val inflater = Inflater().apply { setInput(bytes, from, bytes.size - from) }
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            try {
                while (!inflater.finished()) {
                    val n = inflater.inflate(buffer)
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                    out.write(buffer, 0, n)
                }
            } catch (e: DataFormatException) {
                // not a deflated stream
            } finally {
                inflater.end()
            }
            return out.toString("ISO-8859-1")
        }
    }
}
