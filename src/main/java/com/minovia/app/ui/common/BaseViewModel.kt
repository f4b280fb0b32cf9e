/*
 * Base for view models that hold Rx subscriptions; clearing the composite disposes every one added
 * through collect.
 */
package com.minovia.app.ui.common

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the subscriptions handed to [collect] and disposes them when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /** Called once by the screen that builds the view model. */
    abstract fun init()

    fun collect(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The JVM name keeps this extension apart from collect(Disposable), which has the same JVM
     * signature.
     */
    @JvmName("collectThis")
    fun Disposable.collect() = collect(this)

    fun cleared() = disposables.clear()

    override fun onCleared() = cleared()
}
