/*
 * Forwards WebView events to a WebViewListener. Link loads are loaded again in the same view and
 * reported as loading. Page-finished events are forwarded, and any exception the listener throws
 * is logged and swallowed. Resource errors and HTTP errors both reach errorWebView as strings.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClients constructor(webViewListener: WebViewListener) : WebViewClient() {
    private var webViewListener: WebViewListener

    init {
        this.webViewListener = webViewListener
    }

    /**
     * Returning true tells the WebView the client has handled the URL, and the explicit loadUrl
     * keeps navigation in this view.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        webViewListener.loadingWebView()

        return true
    }

    override fun onPageFinished(view: WebView, url: String) {

        // A listener exception here is logged at debug level instead of escaping into the WebView
        // callback.
        try {
            webViewListener.finishedWebView(view, url)

        } catch (e: Exception) {
            Log.d("onPageFinished", "onPageFinished: $e")

        }


    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A null error still calls the listener, with the text "null", because of Kotlin's
        // nullable toString.
        webViewListener.errorWebView(error.toString())

    }

    override fun onLoadResource(view: WebView?, url: String?) {
        Log.d("AppWebViewClients", "onLoadResource")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // HTTP error responses (status 400 and up) use the same listener method as load errors, so
        // the listener cannot tell them apart.
        webViewListener.errorWebView(errorResponse.toString())

    }

    interface WebViewListener {

        fun loadingWebView()
        fun errorWebView(error: String?)
        fun finishedWebView(view: WebView?, url: String?)

    }

}
