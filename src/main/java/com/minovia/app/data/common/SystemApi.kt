package com.minovia.app.data.common

import com.minovia.app.data.series.entity.BlockResponse
import io.reactivex.Single
import retrofit2.http.GET

/**
 * Retrofit service on the block host.
 */
interface SystemApi {
    /**
     * 查询屏蔽开关
     */
    @GET("/api/system/block")
    fun getBlock(): Single<BaseResponse<BlockResponse?>>
}
