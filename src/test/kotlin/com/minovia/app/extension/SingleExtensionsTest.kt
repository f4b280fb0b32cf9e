/*
 * Checks that customSubscribe hands every failure to onError as a BaseException and passes success
 * values through.
 */
package com.minovia.app.extension

import com.minovia.app.ui.common.BadHttpException
import com.minovia.app.ui.common.BaseException
import io.reactivex.Single
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class SingleExtensionsTest {
    private fun errorOf(t: Throwable): BaseException {
        var error: BaseException? = null
        Single.error<String>(t).customSubscribe({}, { error = it })
        // This works only if the error is delivered synchronously during subscribe. Otherwise
        // error is still null and !! throws.
        return error!!
    }

    @Test
    fun everyErrorReachesOnErrorAsBaseException() {
        val failedEnvelope = BadHttpException(401, "请先登录")
        // A BaseException already is one, so the same instance comes back.
        assertSame(failedEnvelope, errorOf(failedEnvelope))

        // A Retrofit HttpException becomes a BadHttpException carrying the response's status code,
        // here 502.
        val http = errorOf(HttpException(Response.error<String>(502, ResponseBody.create(null, ""))))
        assertTrue(http is BadHttpException)
        assertEquals(502, http.code)

        assertEquals("Failed to connect", errorOf(IOException("Failed to connect")).errorMessage)

        var value: String? = null
        Single.just("ok").customSubscribe({ value = it })
        assertEquals("ok", value)
    }
}
