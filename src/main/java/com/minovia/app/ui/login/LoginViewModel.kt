/*
 * Drives mobile OTP login. login and sendOTP each set a LOADING Resource on their LiveData, call
 * the repository and then post SUCCESS or ERROR. A successful OTP send starts a one-second
 * countdown on the same sendOTPCountDownLiveData. Observers of that LiveData therefore see LOADING
 * first, then the remaining seconds as SUCCESS values, and finally -1.
 */
package com.minovia.app.ui.login

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.CustomErrorConsumer
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LoginViewModel(private val accountRepository: AccountRepository) : BaseViewModel() {

    val loginLiveData = MutableLiveData<Resource<String>>()
    val sendOTPCountDownLiveData = MutableLiveData<Resource<Long>>()
    override fun init() {
    }

    fun login(mobile: String, otp: String) {
        loginLiveData.value = Resource(Status.LOADING)

        accountRepository.loginMobile(mobile, otp).compose(SchedulerTransformer())
            .customSubscribe({
                loginLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                loginLiveData.value = Resource(Status.ERROR, it)
            }).collect()
    }

    fun sendOTP(mobile: String) {
        // Resend wait in seconds. It is used only if the repository call succeeds.
        val countDown = 60L
        sendOTPCountDownLiveData.value = Resource(Status.LOADING)
        accountRepository.sendOTP(mobile).compose(SchedulerTransformer())
            .customSubscribe({
                countDown(countDown)
            }, {
                sendOTPCountDownLiveData.value = Resource(Status.ERROR, it)
            }).collect()
    }

    private fun countDown(time: Long) {
        // The initial delay is 0, so the first tick arrives at once. take(time + 1) keeps ticks 0
        // to 60, and the map turns them into 60, 59 and so on down to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1)
            .map {
                return@map time - it
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendOTPCountDownLiveData.value = Resource(Status.SUCCESS, it)
            }, object : CustomErrorConsumer() {
                // Countdown errors leave the LiveData on its last emitted value.
                override fun accept(it: BaseException) {

                }
            }, {
                // Runs after 0 has been posted. -1 arrives as SUCCESS, so observers must treat a
                // negative value as the end of the countdown.
                sendOTPCountDownLiveData.value = Resource(Status.SUCCESS, -1L)
            }).collect()

    }
}
