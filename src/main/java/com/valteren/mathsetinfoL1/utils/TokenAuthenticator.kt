/*
 * Acts as an OkHttp authenticator: on a 401 or 403 it fetches a fresh access token through the
 * Retrofit API service, saves it to prefs and replays the failed request carrying that token. It
 * gives up once the chain of earlier responses passes four, and never retries the two account
 * endpoints.
 */
package com.valteren.mathsetinfoL1.utils

import android.util.Log
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.model.server.login_response
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(private val retrofitBuilder: RetrofitBuilder) : Authenticator {
    val name: String = "x-access-token"
    override fun authenticate(route: Route?, response: Response): Request? {
        val retryCount = getRetryCount(response)
        // The first failed response has no prior responses and counts 0, so retries go on up to a
        // count of 4; a response with five earlier ones ends retrying.
        if (retryCount > 4) {
            return null
        }
        // Only a 401 or 403 triggers a refresh; for any other code, returning null hands that
        // response back to the caller.
        return if (response.code != 401 && response.code != 403) {
            Log.d("TokenAuthenticator", "authenticate: ")
            null
        } else {
            // Requests to the login and password-reset endpoints are never retried with a refreshed token
            if (response.networkResponse?.request?.url.toString() != "https://school.example/account/auth" && response.networkResponse?.request?.url.toString() != "https://school.example/account/password/forgot") {
                createSignedRequest(response)
            } else {
                null
            }
        }
    }

    private fun getRetryCount(response: Response): Int {
        var result = 0
        var localresponse = response.priorResponse
        while (localresponse != null) {
            result++
            localresponse = localresponse.priorResponse
        }
        return result
    }

    /**
     * runBlocking holds the OkHttp thread until the refresh completes; the new token is saved to
     * prefs before the request is re-signed.
     */
    private fun createSignedRequest(other: Response): Request = runBlocking {
        val authService = retrofitBuilder.apiService
        val data = authService.refresh_token(prefs.userId)
        prefs.myToken = data.accessToken
        signWithToken(other.request, data)
    }

    private fun signWithToken(request: Request, data: login_response?): Request {
        // Removing the header before adding it leaves exactly one token header rather than two.
        return request.newBuilder().removeHeader(name).addHeader(name, data?.accessToken.toString())
                .build()
    }
}
