/*
 * OkHttp interceptor that reads the stored API token from SharedPrefs on every request and
 * forwards the request down the chain.
 */
package com.minovia.app.data.common

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the login token, when one is stored, to every request as the "token" header.
 */
class CommonParameterInterceptor : Interceptor {
    @Inject
    lateinit var sharedPrefs: SharedPrefs

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = sharedPrefs.getApiToken()
        // A null token and an empty one both leave the request unchanged; header() replaces any
        // token header already present.
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("token", token).build()
        }
        return chain.proceed(request)
    }
}
