/*
 * Runs LoginManager and ApiHelper against the Backend that standInBaseUrl starts, with the user
 * signed out before each test. Results are delivered through callbacks during the suspend calls,
 * so they are captured in local vars and asserted afterwards; an unexpected callback calls fail().
 * The tests cover code registration and login, a refused code, recovery from a stale token,
 * envelope and transport errors, and VIP status after a paid order.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.DeviceIdManager
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserInfoBean
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.standInBaseUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ApiHelperTest {
    /**
     * Getters read BamaiApplication.instance on each use rather than holding an instance.
     */
    private val context get() = BamaiApplication.instance
    private val userManager get() = UserManager.getInstance(context)

    @Before
    fun signedOut() {
        // Reading the lazy property starts the Backend on first use, before any request is made.
        standInBaseUrl
        userManager.saveUserInfo("", "", "", "")
    }

    private suspend fun userInfo(): UserInfoBean {
        var info: UserInfoBean? = null
        ApiHelper.getUserInfo({ info = it }, { fail(it) })
        // info is set by the time getUserInfo returns; if onError runs instead, fail() throws
        // first.
        return info!!
    }

    @Test
    fun registersThenLogsInByCode() = runBlocking {
        val phone = "13800000001"
        val login = LoginManager(context)
        login.getRegisterCode(phone, {}, { fail(it) })
        // Backend.sentCode returns the code issued for this phone, so it must come after
        // getRegisterCode.
        login.registerPhone(Backend.sentCode(phone), phone, {}, { fail(it) })
        // Signs out again so that the phone login below does not start with the token left by
        // registration.
        userManager.saveUserInfo("", "", "", "")

        login.getPhoneCode(phone, {}, { fail(it) })
        var message = ""
        login.loginByPhone(phone, Backend.sentCode(phone), { message = it }, { fail(it) })

        assertEquals("登录成功", message)
        assertEquals(phone, userInfo().phone)
    }

    @Test
    fun wrongCodeIsRefused() = runBlocking {
        val phone = "13800000002"
        val login = LoginManager(context)
        login.getRegisterCode(phone, {}, { fail(it) })
        var error = ""
        login.registerPhone("wrong", phone, { fail(it) }, { error = it })

        assertEquals("验证码错误", error)
        // A refused registration leaves no token.
        assertEquals("", userManager.token.value)
    }

    @Test
    fun staleTokenLogsInByDeviceAndRetriesUnlessAPhoneIsBound() = runBlocking {
        // With an unknown token and no phone, getUserInfo is expected to log in by device and
        // retry. It returns this device's identifier and replaces the token.
        userManager.saveUserInfo("stale", "1", "1", "")
        assertEquals(DeviceIdManager.getDeviceIdentifier(context), userInfo().deviceIdentifier)
        assertNotEquals("stale", userManager.token.value)

        // The same stale token with a phone bound gets the expiry message instead of a device
        // login.
        userManager.saveUserInfo("stale", "1", "1", "13800000003")
        var error = ""
        ApiHelper.getUserInfo({ fail() }, { error = it })
        assertEquals("登录过期，请重新登录！", error)
    }

    @Test
    fun envelopeErrorsReachTheCaller() = runBlocking {
        LoginManager(context).performDeviceLogin()
        var code = 0
        var message = ""
        // This onError takes both a code and a message; empty content comes back as code 400 with
        // the backend's text.
        ApiHelper.feedback(FeedbackRequest("", "a@b.c"), { fail() }, { c, m -> code = c; message = m })
        assertEquals(400, code)
        assertEquals("反馈内容不能为空", message)

        // A 200 envelope whose data is null is still reported as an Error that carries the
        // envelope's code and message.
        val nullData = NetworkManager.getInstance(context).safeApiCall {
            Response.success(ApiResponse<Any?>(200, "操作成功", null))
        }
        assertEquals(NetworkResult.Error<Any?>(200, "操作成功"), nullData)
    }

    @Test
    fun anUnreachableServerReachesTheCaller() = runBlocking {
        LoginManager(context).performDeviceLogin()
        Backend.stop()
        try {
            var error = ""
            ApiHelper.getVipList({ fail() }, { error = it })
            assertEquals("网络请求异常，请重试", error)
            var code = 0
            ApiHelper.feedback(FeedbackRequest("建议", "a@b.c"), { fail() }, { c, _ -> code = c })
            // A transport failure reaches feedback's onError with code -1.
            assertEquals(-1, code)
        } finally {
            Backend.start(standInBaseUrl.substringAfterLast(':').substringBefore('/').toInt())
        }
    }

    @Test
    fun paidOrderMakesTheUserVip() = runBlocking {
        LoginManager(context).performDeviceLogin()
        var packages = emptyList<VipListBean.DataBean>()
        ApiHelper.getVipList({ packages = it }, { fail(it) })
        var orderId = ""
        ApiHelper.wechatPay(PayRequest(packages.first().id), { orderId = it.orderId }, { fail(it) })
        userManager.getUserInfo()
        // isVip stays 0 until the Backend marks the order paid, and the next getUserInfo reads it
        // as 1.
        assertEquals(0, userManager.isVip.value)

        Backend.markOrderPaid(orderId)
        userManager.getUserInfo()
        assertEquals(1, userManager.isVip.value)
    }
}
