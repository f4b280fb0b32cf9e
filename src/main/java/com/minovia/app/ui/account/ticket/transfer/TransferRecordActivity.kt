/*
 * Shows transfer records in a vertical RecyclerView backed by TransferRecordAdapter. On creation
 * the layout is inflated and the list is then configured. The list is filled with a fixed set of
 * eleven integers rather than data from the view model. The view model is built, but no observers
 * are registered, and both adapter callbacks have empty bodies.
 */
package com.minovia.app.ui.account.ticket.transfer

import com.minovia.app.ui.common.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_transfer_record.*

@AndroidEntryPoint
class TransferRecordActivity : BaseActivity<TransferRecordViewModel>() {

    companion object {
        /**
         * The intent carries no extras, and the activity reads nothing from it.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, TransferRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun buildViewModel(): TransferRecordViewModel {
        val viewModel: TransferRecordViewModel by viewModels()
        return viewModel
    }

    private val adapter = TransferRecordAdapter(onClickCallBack = {

    }, onLoadMoreCallBack = {

    })

    override fun initObserve() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must come before initRecycle, because rvTransferRecord is looked up in the
        // layout inflated here.
        setContentView(R.layout.activity_transfer_record)
        initRecycle()
    }

    private fun initRecycle() {
        rvTransferRecord.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTransferRecord.adapter = adapter
        // Turning off change animations stops rebound rows from cross-fading. The cast is guarded
        // because a custom animator may not extend SimpleItemAnimator.
        if (rvTransferRecord.itemAnimator is SimpleItemAnimator) {
            (rvTransferRecord.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Every launch shows these same eleven values.
        val list = ArrayList<Int>()
        list.apply {
            add(1)
            add(2)
            add(3)
            add(4)
            add(5)
            add(6)
            add(7)
            add(8)
            add(9)
            add(10)
            add(101)
        }
        adapter.success(list)
    }
}
