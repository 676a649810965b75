// Stand-in for DefaultScrollHandle of com.github.barteksc:android-pdf-viewer (not served by any
// registry here): the app only builds one and hands it to PDFView's configurator, which draws nothing.
package com.github.barteksc.pdfviewer.scroll

import android.content.Context

class DefaultScrollHandle(context: Context)
