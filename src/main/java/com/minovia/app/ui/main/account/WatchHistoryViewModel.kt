package com.minovia.app.ui.main.account

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.RecordListContent
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.SchedulerTransformer

class WatchHistoryViewModel(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    val recordListLiveData = MutableLiveData<List<RecordListContent>>()

    override fun init() {
       getRecordList()
    }

    /**
     * Fetches the full record list and replaces the LiveData value. An error posts the list
     * already shown again, so the screen stops refreshing and keeps its rows.
     */
    fun getRecordList() {
        (accountRepository.getRecordList()).compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {
                recordListLiveData.value = it.content
            }, onError = {
                recordListLiveData.value = recordListLiveData.value ?: listOf()
            }).also {
                collect(it)
            }
    }
}
