/*
 * Loads the account screen's state through AccountRepository and publishes each result in a
 * LiveData field for the UI to observe. init runs checkLogged, which stores the login flag and
 * asks for user info only when logged in. A successful user-info fetch then starts getRecordList,
 * so the record list follows a good user load. checkVersion and logout are separate calls, and
 * each runs its stream through SchedulerTransformer and customSubscribe and ends with collect.
 */
package com.minovia.app.ui.main.account

import android.util.Log
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.RecordListContent
import com.minovia.app.data.account.entity.UserResponse
import com.minovia.app.data.account.entity.VersionResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class AccountViewModel @ViewModelInject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Set again on each checkLogged call and false until the first one. While false, no user info
     * or records are requested, so those LiveData fields keep whatever they held before.
     */
    var isLogged: Boolean = false
    val logoutLiveData = MutableLiveData<Boolean>()
    val userInfoLiveData = MutableLiveData<UserResponse>()
    val recordListLiveData = MutableLiveData<List<RecordListContent>>()
    val checkVersionLiveData = MutableLiveData<Resource<VersionResponse>>()

    override fun init() {
        checkLogged()
    }

    fun checkLogged() {
        isLogged = accountRepository.isLogged()
        if (isLogged) {
            accountRepository.getUserInfo()
                .compose(SchedulerTransformer())
                .customSubscribe(
                    { userResponse ->
                        userInfoLiveData.postValue(userResponse)
                        // Records are fetched only from the user-info success path, so a failed
                        // user fetch leaves recordListLiveData unchanged.
                        getRecordList()
                    },
                    { it.errorMessage }
                )
                .collect()
        }
    }

    fun checkVersion() {
        accountRepository.checkVersion()
            .compose(SchedulerTransformer())
            .customSubscribe(
                {
                    // The data is read with a safe call, so observers can receive a SUCCESS
                    // Resource whose data is null.
                    checkVersionLiveData.value = Resource(Status.SUCCESS, it?.data)
                },
                {
                    // The error value goes into the Resource as it is, with Status.ERROR.
                    checkVersionLiveData.value = Resource(Status.ERROR, it)
                }
            ).collect()
    }

    fun logout() {
        accountRepository.logout()
            .compose(SchedulerTransformer())
            .customSubscribe(
                {
                    // True is emitted only on success, and a failed logout posts nothing.
                    logoutLiveData.postValue(true)
                },
                {
                }
            )
            .collect()
    }

    private var page: Int = 0
    private fun getRecordList() {
        accountRepository.getRecordList()
            .compose(SchedulerTransformer())
            .customSubscribe(
                {
                    Log.e("mira", "getRecordList: $it");
                    // Each response replaces the whole list with its content.
                    recordListLiveData.value = it.content;
                },
                {
                }
            )
            .collect()
    }
}
