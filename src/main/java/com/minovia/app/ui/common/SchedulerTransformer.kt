/*
 * Applied with compose() to a Single, it subscribes on the io pool and delivers on the main
 * thread, so subscribers may touch views.
 */
package com.minovia.app.ui.common

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the request on the io scheduler and delivers its result on the main thread. */
class SchedulerTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
