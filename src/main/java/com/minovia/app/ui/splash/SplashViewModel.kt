/*
 * Loads banners through accountRepository and publishes only the first one to advertisingLiveData,
 * which SplashActivity observes. init starts the request, and the subscription is handed to
 * collect. Errors are ignored, so after a failure the LiveData stays unset.
 */
package com.minovia.app.ui.splash

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.SchedulerTransformer

class SplashViewModel(
        private val accountRepository: AccountRepository
): BaseViewModel() {

    val advertisingLiveData = MutableLiveData<SeriesBannerResponse>()

    override fun init() {
        getSplashMat()
    }

    private fun getSplashMat(){
        val single = accountRepository.callSeriesBanner().compose(SchedulerTransformer())
        collect(single.customSubscribe({
                // firstOrNull sets null when the list is empty.
                advertisingLiveData.value = it.firstOrNull()
        }, {

        }))
    }
}
