package com.fenrivex.bamai.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.components.PageEffectLambda
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.launch
import pay.WeChatPayManager

/**
 * WeChat opens this with its answer to a pay; the order id comes back in extData and is reported
 * as data point "12". The VIP state is the server's: the subscribe page reads it again on resume.
 */
class WXPayEntryActivity : ComponentActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val manager = WeChatPayManager.getInstance(this)
        if (!manager.initialize() || !manager.api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        val orderId = (resp as? PayResp)?.extData ?: ""
        lifecycleScope.launch { PageEffectLambda(orderId, this@WXPayEntryActivity, 2).invoke(this) }
    }
}
