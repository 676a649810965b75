/*
 * OkHttp interceptor that copies each outgoing request, adds the token stored in prefs under the
 * x-access-token header, and passes the copy down the chain.
 */
package com.valteren.mathsetinfoL1.utils

import com.valteren.mathsetinfoL1.ui.main.view.prefs

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptorRefreshToken()
    : Interceptor {

    val name:String="x-access-token"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original: Request = chain.request()
        // `prefs.myToken!!` throws a NullPointerException when no token is stored.
        val requestBuilder: Request.Builder = original.newBuilder()
            .addHeader(name, prefs.myToken!!)

        val request: Request = requestBuilder.build()
        return chain.proceed(request)    }
}
