/*
 * Backs TransferRecordActivity with an AccountRepository, and its init hook does nothing.
 */
package com.minovia.app.ui.account.ticket.transfer

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.ui.common.BaseViewModel

class TransferRecordViewModel(
    private val accountRepository: AccountRepository,
) : BaseViewModel() {

    override fun init() {

    }
}
