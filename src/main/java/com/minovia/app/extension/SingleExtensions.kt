/*
 * Subscribes a Single with a success callback and an error callback typed to the app's own
 * exception.
 */
package com.minovia.app.extension

import com.minovia.app.ui.common.BaseException
import com.minovia.app.ui.common.CustomErrorConsumer
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Errors reach onError as a BaseException: CustomErrorConsumer turns any other Throwable into one.
 * Without onError, errors are dropped.
 */
fun <T> Single<T>.customSubscribe(
    onSuccess: (T) -> Unit,
    onError: (BaseException) -> Unit = {}
): Disposable {
    // Disposing the returned Disposable stops both callbacks from running.
    return subscribe({ onSuccess(it) }, object : CustomErrorConsumer() {
        override fun accept(it: BaseException) {
            onError(it)
        }
    })
}
