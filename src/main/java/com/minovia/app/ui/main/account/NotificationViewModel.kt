/*
 * Fetches push messages one page at a time into pushMessageLiveData, starting with page 0 on init.
 * refresh resets the page index and loadMore advances it before the same fetch runs, and each
 * subscription is handed to collect.
 */
package com.minovia.app.ui.main.account

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.PushMessageListContent
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.SchedulerTransformer

class NotificationViewModel(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    val pushMessageLiveData = MutableLiveData<List<PushMessageListContent>>()

    private var page = 0

    override fun init() {
        refresh()
    }

    fun refresh() {
        page = 0
        getPushMessageList()
    }

    fun loadMore() {
        page++
        getPushMessageList()
    }

    private fun getPushMessageList() {
        val disposable = accountRepository.getPushMessageList(page)
            .compose(SchedulerTransformer())
            .subscribe({
                // Holds only the latest page's content, not all pages merged. After loadMore moves
                // to page 1, observers get page 1 alone.
                pushMessageLiveData.value = it.content
            }, {
                // A failed page is asked for again by the next load-more; the empty list finishes
                // the indicator and keeps the messages shown.
                if (page > 0) page--
                pushMessageLiveData.value = listOf()
            })
        collect(disposable)
    }
}
