/*
 * Lets an Rx subscriber handle errors by code and message, whatever throwable the stream emitted.
 */
package com.minovia.app.ui.common

import io.reactivex.functions.Consumer

/** An error consumer that receives every error as a BaseException. */
abstract class CustomErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = accept(BaseException.from(t))

    abstract fun accept(e: BaseException)
}
