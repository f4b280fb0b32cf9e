/*
 * Lets observer blocks take a non-null value, so they need no null checks.
 */
package com.minovia.app.ui.common

import androidx.lifecycle.Observer

/** An observer that skips null values. */
class SafeObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        t?.let(block)
    }
}
