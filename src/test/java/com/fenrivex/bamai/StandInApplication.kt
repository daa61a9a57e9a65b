package com.fenrivex.bamai

import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.network.PayRequest
import org.junit.Assert.fail

/** The backend stand-in of this test sandbox, started once. */
val standInBaseUrl: String by lazy { "http://127.0.0.1:${Backend.start(0)}/api/" }

/**
 * The app as tests run it (robolectric.properties): pointed at this sandbox's backend stand-in before anything reaches
 * the network (NetworkManager reads the base URL when it is first made; each Robolectric sandbox has its own).
 */
class StandInApplication : BamaiApplication() {
    override fun onCreate() {
        System.setProperty("bamai.api.baseUrl", standInBaseUrl)
        System.setProperty("bamai.pictures.baseUrl", standInBaseUrl.removeSuffix("/"))
        super.onCreate()
    }
}

/** The signed-in user orders the first plan, the stand-in marks the order paid, and the app reads the user back. */
suspend fun payForTheFirstPlan() {
    var packages = emptyList<VipListBean.DataBean>()
    ApiHelper.getVipList({ packages = it }, { fail(it) })
    var orderId = ""
    ApiHelper.wechatPay(PayRequest(packages.first().id), { orderId = it.orderId }, { fail(it) })
    Backend.markOrderPaid(orderId)
    UserManager.getInstance(BamaiApplication.instance).getUserInfo()
}
