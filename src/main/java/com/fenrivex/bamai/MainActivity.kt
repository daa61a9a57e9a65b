package com.fenrivex.bamai

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.b
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.theme.BamaiTheme
import vip.VipListCard
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.network.ApiHelper
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

/**
 * 首页: the app's hub. It loads the user's data, shows the tabs (VipListCard) and goes to the
 * login screen when the session ends.
 */
class MainActivity : BaseActivity() {

    val tag = "MainActivity"

    // The permanent-VIP package (the last one the server lists) that the constitution tab offers.
    private val vipBean = mutableStateOf(VipListBean.DataBean())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // MainActivity.kt:117-126 (VipListContent): the theme, the system bars, then the tabs.
        setContent {
            BamaiTheme(darkTheme = false) {
                TransparentSystemBars()
                Surface(Modifier.fillMaxSize().imePadding()) {
                    val bean = vipBean.value
                    VipListCard(
                        null, bean,
                        remember { ActivityCallback(this, 4) }, remember { ActivityCallback(this, 5) },
                        remember { ActivityCallback(this, 6) }, remember { ActivityCallback(this, 7) },
                        remember { ActivityCallback(this, 0) }, remember { ActivityCallback(this, 1) },
                        remember(bean) { b(10, this, bean) },
                    )
                }
            }
        }
        homeDataManager.loadDataForUser()
        lifecycleScope.launch {
            homeDataManager.getBannerList()
            homeDataManager.getFreeTrialCount()
            ApiHelper.getVipList({ list -> list.lastOrNull()?.let { vipBean.value = it } }, { Log.e(tag, "getVipList: $it") })
        }
    }
}

/** Draws behind transparent system bars, with dark icons on a light theme. */
@Composable
fun TransparentSystemBars() {
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = !isSystemInDarkTheme()
    SideEffect {
        systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = useDarkIcons)
    }
}
