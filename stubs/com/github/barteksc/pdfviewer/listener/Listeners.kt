// Stand-ins for the listeners of com.github.barteksc:android-pdf-viewer (not served by any registry
// here), as the app implements them: page changes, load complete, page errors and load errors.
package com.github.barteksc.pdfviewer.listener

fun interface OnPageChangeListener {
    fun onPageChanged(page: Int, pageCount: Int)
}

fun interface OnLoadCompleteListener {
    fun loadComplete(nbPages: Int)
}

fun interface OnPageErrorListener {
    fun onPageError(page: Int, t: Throwable?)
}

fun interface OnErrorListener {
    fun onError(t: Throwable?)
}
