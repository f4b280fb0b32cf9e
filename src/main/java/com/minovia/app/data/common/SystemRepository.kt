/*
 * Turns the block host's answer into one flag for callers.
 */
package com.minovia.app.data.common

import com.minovia.app.ui.common.BadHttpException
import io.reactivex.Single
import javax.inject.Inject

class SystemRepository @Inject constructor(private val systemApi: SystemApi) {

    /**
     * True only when the block host answers with the flag set; a missing flag counts as false.
     */
    fun getBlock(): Single<Boolean?> {
        return systemApi.getBlock().map {
            // Throwing inside map makes the Single fail, so a code other than 200 reaches
            // subscribers as BadHttpException.
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data?.minovia == true
        }
    }
}
