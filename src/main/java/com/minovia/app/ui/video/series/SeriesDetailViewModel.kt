/*
 * Backs a series detail and playback screen. The caller sets seriesId, episodeId and videoId, then
 * calls the loaders. Each loader sends a SeriesRepository request through SchedulerTransformer and
 * customSubscribe, hands it to collect from BaseViewModel, and publishes a Resource to its own
 * MutableLiveData. The input fields are read when a method runs, so they must be set before the
 * matching call. Danmu loading shares a last-request key and a list of delivered ids: addDanmu
 * also writes to that list, and cleanDanmakuCache resets both. Playback positions are stored per
 * videoId in SharedPrefs.
 */
package com.minovia.app.ui.video.series

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.DanmuResponse
import com.minovia.app.data.series.entity.ExchangeCouponSuccessResponse
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.data.series.entity.VideoSecretResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BadHttpException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import io.reactivex.Single

class SeriesDetailViewModel(
    private val accountRepository: AccountRepository,
    internal val seriesRepository: SeriesRepository,
    private val sharedPrefs: SharedPrefs
) : BaseViewModel() {
    // 保存 入參
    var userId: Int? = null
    /**
     * Defaults to 0 and is sent as-is by getSeriesInfo, callSeriesAllEpisodes, addRate, the coupon
     * exchange and the danmu and play-record posts, so it must be assigned before those run.
     */
    var seriesId: Int = 0
    /**
     * Only autoFastExchangeCoupon reads it; while it is null that method does nothing and
     * publishes no state.
     */
    var episodeId: Int? = null
    /**
     * Keys the secret lookup, danmu requests and stored playback position;
     * callCurrentVideoSecretInfo and getDanmu return silently while it is null.
     */
    var videoId: Int? = null
    var remark: String? = null

    // end

    override fun init() {
        // Fills userId from the account repository; no method in this class reads it afterwards.
        userId = accountRepository.getUserId()
    }

    /**
     * Only the secret, episode list, series info and coupon streams get LOADING before their
     * result; rate and danmu observers see only SUCCESS or ERROR.
     */
    val getVideoSecretInfoLiveData = MutableLiveData<Resource<VideoSecretResponse>>()
    val seriesEpisodesListLiveData = MutableLiveData<Resource<List<SeriesEpisodesResponse>>>()
    val seriesInfoLiveData = MutableLiveData<Resource<SeriesInfoResponse>>()
    val autoExchangeCouponLiveData =
        MutableLiveData<Resource<ExchangeCouponSuccessResponse>>()
    val seriesRateLiveData = MutableLiveData<Resource<String>>()
    val danmusLiveData = MutableLiveData<Resource<List<DanmuResponse>>>()

    /**
     * A video counts as playable only when aesVodId and playAuth are both non-null; if either is
     * missing, callCurrentVideoSecretInfo adds a coupon check instead.
     */
    fun checkVideoSecretPlayAble(response: VideoSecretResponse) =
        response.aesVodId != null && response.playAuth != null

    /**
     * Maps the matching-coupon list for an episode to true when it has at least one entry; a null
     * or empty list gives false.
     */
    private fun checkEpHasMathExchanged(episodeId: Int) =
        seriesRepository.callMatchCouponByEpInfo(episodeId)
            .map { it.isNullOrEmpty().not() }

    fun autoFastExchangeCoupon() {
        if (episodeId != null) {
            // Copied to a local so the chain keeps the id captured now, even if the field is
            // reassigned before the request completes.
            val localEpisodeId = episodeId!!
            autoExchangeCouponLiveData.value = Resource(Status.LOADING)

            collect(
                seriesRepository.callMatchCouponByEpInfo(localEpisodeId)
                    .flatMap {
                        // Only the first match is redeemed, so list order decides the coupon; with
                        // two coupons, the first one's id and exchangeType are sent along with the
                        // current episodeId and seriesId.
                        if (it.isNullOrEmpty().not()) {
                            seriesRepository.callExchangeCoupon(
                                couponId = it.first().id,
                                exchangeType = it.first().exchangeType,
                                episodeId = localEpisodeId,
                                seriesId = seriesId
                            )
                        } else {
                            // With no matching coupon, the chain still succeeds and emits a
                            // response built from null, false, null. Observers must inspect the
                            // payload to tell this case from a real exchange.
                            Single.just(ExchangeCouponSuccessResponse(null, false, null))
                        }
                    }
                    .compose(SchedulerTransformer())
                    .customSubscribe(
                        onSuccess = {
                            autoExchangeCouponLiveData.value = Resource(Status.SUCCESS, it)
                        },
                        onError = {
                            autoExchangeCouponLiveData.value = Resource(Status.ERROR, it)
                        }
                    )
            )
        }
    }

    /**
     * Fetches the secret for videoId. When the result is not playable, it also checks whether the
     * episode has a matching coupon and records that on the response before publishing.
     */
    fun callCurrentVideoSecretInfo() {
        if (videoId != null) {
            val localVideoId = videoId!!
            getVideoSecretInfoLiveData.value = Resource(Status.LOADING)
            collect(
                seriesRepository.callVideoSecretInfo(videoId = localVideoId)
                    .flatMap { videoSecret ->
                        if (checkVideoSecretPlayAble(videoSecret).not())
                            // Uses the episodeId carried by the response, not the field, so the
                            // coupon check follows the video actually fetched.
                            checkEpHasMathExchanged(videoSecret.episodeId!!)
                                .map {
                                    // The flag is set only on this path; a playable secret keeps
                                    // whatever hasExchangedCoupon value the response already had.
                                    videoSecret.hasExchangedCoupon = it
                                    videoSecret
                                }
                        else
                            Single.just(videoSecret)
                    }
                    .compose(SchedulerTransformer())
                    .customSubscribe(
                        onSuccess = {
                            getVideoSecretInfoLiveData.value = Resource(Status.SUCCESS, it)
                        },
                        onError = {
                            getVideoSecretInfoLiveData.value = Resource(Status.ERROR, it)
                        }
                    )
            )
        }
    }

    /**
     * 重刷劇信息
     */
    fun getSeriesInfo() {
        seriesInfoLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.getSeriesInfo(seriesId)
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = { seriesInfo: SeriesInfoResponse? ->
                        if (seriesInfo != null) {
                            seriesInfoLiveData.value = Resource(Status.SUCCESS, seriesInfo)
                        } else {
                            // A null body is published as an ERROR carrying a BadHttpException
                            // with code 0, not as SUCCESS with no data.
                            seriesInfoLiveData.value =
                                Resource(
                                    Status.ERROR,
                                    BadHttpException(0, "\u5267\u4fe1\u606f\u4e3a\u7a7a")
                                )
                        }
                    },
                    onError = {
                        seriesInfoLiveData.value =
                            Resource(Status.ERROR, it)
                    }
                )
        )
    }


    /**
     * 重刷劇的所有劇集
     */
    fun callSeriesAllEpisodes() {
        seriesEpisodesListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.callSeriesAllEpisodes(seriesId)
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                        seriesEpisodesListLiveData.value =
                            Resource(
                                Status.SUCCESS,
                                it
                            )
                    },
                    onError = {
                        seriesEpisodesListLiveData.value =
                            Resource(Status.ERROR, it)
                    }
                )
        )
    }

    fun saveVideoCurrentPosition(videoCurrentPosition: Long?, videoTotalPosition: Long?) {
        if (videoTotalPosition != null && videoCurrentPosition != null) {
            // Positions at or past the total are stored as 0, so a finished video restarts from
            // the beginning: 120000 of 120000 stores 0, while 45000 stores 45000. Nothing is saved
            // when either argument is null.
            val currentPosition =
                if (videoCurrentPosition >= videoTotalPosition) 0L else videoCurrentPosition
            sharedPrefs.saveVideoPlayPosition(videoId, currentPosition)
        }
    }

    fun getVideoCurrentPosition(): Int? {
        // Reads the stored Long for the current videoId and converts it to Int.
        return sharedPrefs.getVideoPlayPosition(videoId).toInt()
    }

    fun addRate(rate: Int) {
        // The flatMap passes the value through unchanged; the result string goes to
        // seriesRateLiveData.
        collect(
            seriesRepository.addRate(seriesId, rate)
                .flatMap { Single.just(it) }
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                        seriesRateLiveData.value = Resource(Status.SUCCESS, it)
                    },
                    onError = {
                        seriesRateLiveData.value = Resource(Status.ERROR, it)
                    }
                )
        )
    }

    /**
     * Set only after a request succeeds, so a failed window can be requested again with the same
     * arguments.
     */
    var requestDanmuAPICache = ""// "{videoId}-{beginSeconds}"


    /**
     * Grows with every delivered or posted danmu id until cleanDanmakuCache clears it.
     */
    val addedDanmuIdCache = mutableListOf<Int>()// 已經新增彈幕後不需要再新增

    fun getDanmu(beginSeconds: Int) {
        // Skips a repeat of the last successful window. With videoId 7 and beginSeconds 30, the
        // key is 7-30; a second call with 30 returns at once, while 90 goes ahead.
        if (requestDanmuAPICache == "$videoId-${beginSeconds}") {
            return
        }
        if (videoId != null) {
            val localVideoId = videoId!!
            // Requests a 60-second window, so beginSeconds 30 asks for 30 to 90. On success it
            // drops ids already delivered and items whose videoId differs from the field at
            // delivery time, then remembers the remaining ids.
            collect(
                seriesRepository.getDanmus(beginSeconds, beginSeconds + 60, localVideoId)
                    .flatMap { Single.just(it) }
                    .compose(SchedulerTransformer())
                    .customSubscribe(
                        onSuccess = {
                            requestDanmuAPICache = "$localVideoId-${beginSeconds}"
                            val res = it.filter { it ->
                                !addedDanmuIdCache.contains(it.id) && (it.videoId == videoId)
                            }
                            addedDanmuIdCache.addAll(res.map { it -> it.id })
                            danmusLiveData.value = Resource(Status.SUCCESS, res)
                        },
                        onError = {
                            danmusLiveData.value = Resource(Status.ERROR, it)
                        }
                    )
            )
        }
    }

    /**
     * Resets both danmu caches, so the next getDanmu refetches any window and can deliver ids
     * again.
     */
    fun cleanDanmakuCache() {
        addedDanmuIdCache.clear()
        requestDanmuAPICache = ""
    }

    /**
     * Posts a comment at commentSeconds for the current video; failures are ignored and publish
     * nothing.
     */
    fun addDanmu(commentSeconds: Int, comment: String) {
        collect(
            seriesRepository.addDanmu(videoId!!, seriesId, commentSeconds, comment)
                .flatMap { Single.just(it) }
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                        if (it != null) {
                            // Recording the new id stops a later getDanmu from handing the same
                            // comment back.
                            addedDanmuIdCache.add(it.id)
                        }
                    },
                    onError = {
                    }
                )
        )
    }


    /**
     * Reports the playback second for the current video and series; both outcomes are ignored and
     * no LiveData changes.
     */
    fun addVideoPlayRecord(videoSeconds: Int) {
        collect(
            seriesRepository.addVideoPlayRecord(videoId!!, seriesId, videoSeconds)
                .flatMap { Single.just(it) }
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                    },
                    onError = {
                    }
                )
        )
    }
}
