/*
 * Builds the single ApiService shared by the app: an OkHttp client with fixed timeouts, an auth
 * interceptor and a token authenticator, pointed at BASE_URL with a Gson converter.
 */
package com.valteren.mathsetinfoL1.data.api

import com.valteren.mathsetinfoL1.utils.AuthenticationInterceptorRefreshToken
import com.valteren.mathsetinfoL1.utils.TokenAuthenticator
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    /**
     * Retrofit rejects a base URL that does not end with '/'. The system property app.base_url
     * points a run or a test at another server.
     */
    val BASE_URL: String = System.getProperty("app.base_url") ?: "https://api-server.example/"

    /**
     * Builds a new client on every call. Connecting may take up to one minute; reads and writes
     * time out after 30 seconds each.
     */
    fun getClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthenticationInterceptorRefreshToken())
            .authenticator(TokenAuthenticator(this))

        return httpClient.build()
    }

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(getClient())
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Created the first time the object is accessed, right after BASE_URL, so the app.base_url
     * property must be set before that first access.
     */
    val apiService: ApiService = getRetrofit().create(ApiService::class.java)
}
