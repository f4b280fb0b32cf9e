/*
 * Holds activity-level state for the main screen. init starts three independent requests: the
 * block flag, the series banners and a version check. Each request writes its result into its own
 * LiveData. The banner list is filtered down to entries whose position is "banner", and fragments
 * index this filtered list when a banner is tapped. logout signals through logoutLiveData one
 * second after the call completes.
 */
package com.minovia.app.ui.main

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.VersionResponse
import com.minovia.app.data.common.SystemRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import java.util.concurrent.TimeUnit

class MainViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository,
    private val systemRepository: SystemRepository
) : BaseViewModel() {
    val logoutLiveData = MutableLiveData<Boolean>()
    val blockLiveData = MutableLiveData<Boolean>()
    val seriesBannerListLiveData = MutableLiveData<Resource<List<SeriesBannerResponse>>>()
    /**
     * Nullable because a successful check may carry no data.
     */
    val checkVersionLiveData = MutableLiveData<Resource<VersionResponse?>>()

    override fun init() {
        callBlockFlag()
        callSeriesBanner()
        checkVersion()
    }

    private fun callBlockFlag() {
        systemRepository.getBlock().compose(SchedulerTransformer()).customSubscribe({
            // A null or false flag posts nothing, so blockLiveData only ever becomes true. Errors
            // are ignored.
            if (it != null && it) {
                blockLiveData.postValue(true)
            }
        }, {
        }).collect()
    }

    private fun callSeriesBanner() {
        seriesBannerListLiveData.value = Resource(Status.LOADING)
        seriesRepository.callSeriesBanner().compose(SchedulerTransformer())
            .customSubscribe({
                // Example: from three entries where one has position "banner", SUCCESS carries a
                // one-element list. If no entry matches, SUCCESS carries an empty list.
                seriesBannerListLiveData.value = Resource(Status.SUCCESS, it.filter {
                    "banner" == it.position
                })
            }, {
                seriesBannerListLiveData.value = Resource(Status.ERROR, it)
            }).collect()
    }

    private fun checkVersion() {
        accountRepository.checkVersion().compose(SchedulerTransformer())
            .customSubscribe({
                // SUCCESS carries null when either the response or its data is null.
                checkVersionLiveData.value = Resource(Status.SUCCESS, it?.data)
            }, {
                checkVersionLiveData.value = Resource(Status.ERROR, it)
            }).collect()
    }

    fun logout() {
        // RxJava's delay runs on its computation scheduler by default, after the transformer. That
        // is why postValue is used instead of setting value. Errors produce no signal.
        accountRepository.logout().compose(SchedulerTransformer()).delay(1, TimeUnit.SECONDS).customSubscribe({
            logoutLiveData.postValue(true)
        }, {}).collect()
    }
}
