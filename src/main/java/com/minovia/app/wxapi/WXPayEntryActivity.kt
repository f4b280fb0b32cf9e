/*
 * Receives the WeChat pay callback, hands the response to the app-wide event bus, and closes.
 */
package com.minovia.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat opens this screen with the pay result. The result is posted on "REFRESH_WECHAT_PAYMENT",
 * where the order screens observe it, and the screen closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Set in onCreate. onNewIntent only runs on an existing instance, so it always finds api
     * initialized.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same app id as the pay request in ChooseShoppingPayViewModel.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        // handleIntent reads the response from the intent and calls back onResp or onReq on this
        // handler.
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onNewIntent does not replace the activity's intent, so setIntent keeps getIntent in step
        // with the newest delivery.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        LiveEventBus.get("REFRESH_WECHAT_PAYMENT", BaseResp::class.java).post(resp)
        finish()
    }
}
