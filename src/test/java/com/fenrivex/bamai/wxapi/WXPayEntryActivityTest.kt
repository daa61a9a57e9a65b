package com.fenrivex.bamai.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.standInBaseUrl
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    /** The intent WeChat's app sends back after a pay, made by the SDK's own sender. */
    private fun weChatAnswer(orderId: String): Intent {
        val app = BamaiApplication.instance
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "com.tencent.mm"
            token = "com.tencent.mm.openapi.token"
            bundle = Bundle().also {
                // errCode 0 is the SDK's success code, and extData carries the order id that the
                // test later expects as operaDesc.
                PayResp().apply { errCode = 0; extData = orderId }.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        // Robolectric records the activity start made by send instead of running it, so the
        // captured intent is the one the activity is built with.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun reportsThePaidOrderAsDataPoint12ThenCloses() {
        standInBaseUrl
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatAnswer("WX42")).create().get()

        repeat(100) {
            if (!activity.isFinishing) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertTrue(activity.isFinishing)
        assertTrue(Backend.dataPoints().any { it["type"].asString == "12" && it["operaDesc"].asString == "WX42" })
        assertTrue(ShadowLog.getLogsForTag("WXPayEntryActivity").any { it.msg.startsWith("支付埋点成功") })
    }
}
