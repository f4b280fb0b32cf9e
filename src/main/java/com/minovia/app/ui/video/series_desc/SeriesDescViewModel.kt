/*
 * View model for the series description screen; it receives account and series repositories, and
 * its init step does no work.
 */
package com.minovia.app.ui.video.series_desc

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.ui.common.BaseViewModel

class SeriesDescViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {


    override fun init() {
    }
}
