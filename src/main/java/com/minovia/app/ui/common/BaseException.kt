/*
 * Error type that screens read after a failed request. code is an HTTP status, a code given where
 * the exception is made, or -1 for any other throwable, and errorMessage is the text screens
 * toast.
 */
package com.minovia.app.ui.common

import retrofit2.HttpException

open class BaseException(val code: Int, val errorMessage: String?) : RuntimeException(errorMessage) {
    companion object {
        /** Turns any error of a request into a BaseException; HTTP errors keep their status code. */
        fun from(t: Throwable): BaseException = when (t) {
            is BaseException -> t
            is HttpException -> BadHttpException(t.code(), t.message())
            else -> BaseException(-1, t.message ?: t.toString())
        }
    }
}

/** A failed answer: the envelope's code and message, or a failure found by the app itself. */
class BadHttpException(code: Int, message: String?) : BaseException(code, message)
