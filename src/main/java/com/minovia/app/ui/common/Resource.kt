/*
 * One request state for LiveData; the second constructor builds a state with an exception and no
 * item.
 */
package com.minovia.app.ui.common

/**
 * The state of a request as a screen observes it: LOADING, then SUCCESS with its item or ERROR with
 * its exception.
 */
class Resource<T>(val status: Status, val item: T? = null, val exception: BaseException? = null) {
    constructor(status: Status, exception: BaseException?) : this(status, null, exception)
}
