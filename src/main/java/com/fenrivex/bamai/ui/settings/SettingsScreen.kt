/*
 * Renders the settings page: a title, a VIP member card and grouped setting rows in a lazy list,
 * with a native ad card in place of any group whose first item is an advertisement. User info and
 * VIP state come from userManager flows. The page refetches user info on every resume and loads a
 * single ad through homeDataManager when the VIP check changes. Row taps go through
 * handleSettingAction, which starts one screen per action type; the store action uses goToMarket,
 * which can fall back to openBrowser.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.NativeAdCardView
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.launch
import com.fenrivex.bamai.ui.theme.BamaiTheme

@Composable
fun SettingsScreen(
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current
  // Scope tied to this composition; the resume observer launches its user-info fetches here, so
  // they are cancelled when the screen leaves composition.
  val scope = rememberCoroutineScope()
  // 收集VIP状态
  val isVip by com.fenrivex.bamai.data.userManager.isVip.collectAsState()

  // May be null; the ad effect below then skips both ad steps and the ad slot stays empty.
  val activity = LocalActivity.current
  // Screen width converted from dp to pixels with the current density. For example, 360dp at
  // density 3 gives 1080px, which is passed as an Int ad width to initSingleAd.
  val widthWithPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx()  }

  // 监听生命周期变化，在页面切换到前台时刷新用户信息
  DisposableEffect(lifecycleOwner) {
    // Fires on each ON_RESUME, including the first resume after composition and every return from
    // a screen started here. The card therefore shows VIP changes made on the subscribe page.
    val lifecycleObserver = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        Log.d("SettingsScreen", "Lifecycle.Event.ON_RESUME: Fetching user info")
        // 在协程中调用suspend函数
        scope.launch {
          // A failed fetch is only logged, and userInfo keeps its previous value.
          try {
            userManager.getUserInfo() // 更新用户信息以获取最新状态
          } catch (e: Exception) {
            Log.e("SettingsScreen", "Error fetching user info on resume", e)
          }
        }
      }
    }
    
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    // Also runs when lifecycleOwner changes, so the observer is never attached to two lifecycles
    // at once.
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
  }

  // 使用 collectAsStateWithLifecycle 来收集用户信息
  val userInfo by userManager.userInfo.collectAsStateWithLifecycle()

  // Snackbar state
  val snackbarHostState = remember { SnackbarHostState() }

  // 广告加载状态
  val adInfo by homeDataManager.adJgNativeAdInfo

  // The key is the Boolean isVip == 0, so the effect runs on entry and again only when that result
  // flips, not on every isVip change. The ad is initialised and loaded for either value of the
  // key.
  LaunchedEffect (isVip == 0) {
    if (activity != null) {
      // 加载信息流广告
      homeDataManager.initSingleAd(activity, widthWithPx.toInt())
      homeDataManager.loadSingleAd()
    }
  }

  Scaffold(
    modifier = modifier.fillMaxSize(),
    containerColor = ThemeColors.pageBackground,
    snackbarHost = {
      SnackbarHost(hostState = snackbarHostState)
    }
  ) { paddingValues ->
    Box(
      modifier = Modifier.fillMaxSize().padding(paddingValues)
    ) {
      Image(
        painter = painterResource(R.drawable.home_zzbg),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.TopEnd)
          .padding(top = 15.dp),
        contentScale = ContentScale.Fit
      )
      Column(
        modifier = Modifier.fillMaxSize(),
      ) {
        // 标题（固定显示）
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
        ) {
          Text(
            text = "设置",
            style = MaterialTheme.typography.headlineMedium.copy(
              fontSize = 24.sp,
              fontWeight = FontWeight.Bold
            ),
            color = Color(0xFF333333),
            modifier = Modifier
              .align(Alignment.BottomStart)
              .padding(start = 20.dp, bottom = 10.dp)
          )
        }
        // 会员卡片和各组设置项
        LazyColumn(
          modifier = Modifier
            .fillMaxSize(),
          contentPadding = PaddingValues(bottom = 20.dp),
        ) {
          // Fixed first list entry; the itemsIndexed indexes below start again at 0 for the
          // groups.
          item {
            VipMemberCard(
              memberState = userInfo.isVip,
              expiryFlag = userInfo.vipDuration,
              expiryDate = userInfo.vipEndTime,
              onCardClick = {
                if (com.fenrivex.bamai.data.userManager.vipDuration.value != -1) {
                  // Reached only when userManager.vipDuration is not -1. The value is read at
                  // click time from the flow, not from the collected userInfo.
                  context.startActivity(SubscribeActivity.createIntent(context = context))
                }
              },
              modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 20.dp)
            )
          }
          // Rebuilt from userInfo on each recomposition; each entry is one group of rows.
          val items = getSettingGroups(userInfo)

          itemsIndexed(items) { index: Int, list: List<SettingItem> ->
            val isAdvertisement = list.firstOrNull()?.actionType == SettingActionType.ADVERTISEMENT
            // A group is the ad slot only when its first item is ADVERTISEMENT. An empty group has
            // no first item and is drawn as a normal group.
            if (isAdvertisement) {
              // Nothing is drawn, not even the spacer, until an ad has loaded and while isVip is
              // not 0. adInfo is a delegated property, so it cannot be smart-cast; the !! repeats
              // the null check just made.
              if (adInfo != null && isVip == 0) {
                Spacer(modifier = Modifier.height(10.dp))
                // 显示广告卡片
                NativeAdCardView(adInfo!!)
              }
            } else {
              // The group at index 0 gets no vertical padding and sits directly under the card's
              // 20dp padding. Every later group gets 24dp above and below.
              SettingGroup(
                items = list,
                onItemClick = { item ->
                  handleSettingAction(item, context)
                },
                modifier = Modifier
                  .padding(horizontal = 20.dp, vertical = if(index == 0) 0.dp else 24.dp),
              )
            }
          }

        }
      }
    }
  }
}

/**
 * 处理不同设置项的跳转逻辑
 */
private fun handleSettingAction(item: SettingItem, context: Context) {
  // Each branch builds an intent and starts it on the given context. Only the GO_TO_MARKET path
  // adds FLAG_ACTIVITY_NEW_TASK, inside goToMarket and openBrowser.
  when (item.actionType) {
    SettingActionType.USER_INFO -> {
      val intent = UserInfoActivity.createIntent(context)
      context.startActivity(intent)
    }
    
    SettingActionType.PHONE -> {
      val intent = PhoneActivity.createIntent(context)
      context.startActivity(intent)
    }
    
    // Rows in a group led by an ADVERTISEMENT item are drawn as NativeAdCardView, never as
    // SettingGroup. This branch therefore only logs.
    SettingActionType.ADVERTISEMENT -> {
      // 广告点击由广告组件自动处理，这里不需要做额外处理
      Log.d("SettingsScreen", "handleSettingAction: 点击了广告，自动处理")
    }
    
    SettingActionType.GO_TO_MARKET -> {
      // Builds the market URI from the running app's package name, while the web fallback inside
      // goToMarket uses a fixed app id.
      goToMarket(context, context.packageName)
    }
    
    SettingActionType.ISSUE_FEEDBACK -> {
      context.startActivity(IssueFeedbackActivity.createIntent(context))
    }
    
    // The address travels in the "extra_html_file" extra together with a title; WebViewActivity
    // decides how to load it.
    SettingActionType.CONTACT_US -> {
      // 通过webview页面打开小红书主页
      context.startActivity(Intent(context, WebViewActivity::class.java).apply {
        putExtra("extra_title", "小红书")
        putExtra("extra_html_file", "https://profile.example/user/profile/example-user")
      })
    }
    
    SettingActionType.SET_AD -> {
      val intent = SetAdActivity.createIntent(context)
      context.startActivity(intent)
    }

    SettingActionType.INFO_SOURCE -> {
      // 信息来源
      context.startActivity(WebViewActivity.infoSourceIntent(context))
    }

    SettingActionType.ABOUT_APP -> {
      // 导航到关于应用页面
      val intent = AboutAppActivity.createIntent(context)
      context.startActivity(intent)
    }
  }
}

@Preview(showBackground = true)
@Composable
fun SettingsScreenPreview() {
  // Light-theme preview; it still reads the shared userManager and homeDataManager state.
  BamaiTheme(darkTheme = false) {
    SettingsScreen()
  }
}

/**
 * Three slots: a 60x44dp back button, a title with weight 1f and a 60x44dp spacer. The matching
 * side widths keep the title centred across the row.
 */
@Composable
fun TopTitleBar(
  text: String,
  onBackClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(44.dp)
      .padding(horizontal = 0.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    IconButton(
      onClick = onBackClick,
      modifier = Modifier.size(60.dp, 44.dp)
    ) {
    }
    Text(
      text = text,
      color = Color(0xFF333333),
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
      modifier = Modifier
        .weight(1f),
      textAlign = TextAlign.Center
    )
    // 右侧占位
    Spacer(modifier = Modifier.size(60.dp, 44.dp))
  }
}

/**
 * 跳转到应用商店详情页，如果没有应用商店或失败则在浏览器中打开应用商店网页。
 *
 * @param context The context to start the activity from.
 * @param packageName The package name of the application.
 */
fun goToMarket(context: Context, packageName: String) {
  // Any exception from querying or starting the store intent also ends in the browser fallback, so
  // the caller never sees an exception from here.
  try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
      // Check if there is an app that can handle this intent
      val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)
      // queryIntentActivities with flags 0 lists the activities that can handle the market URI. An
      // empty list means no store app is installed, so the web page opens instead without trying
      // startActivity.
      if (resolveInfoList.isNotEmpty()) {
          // NEW_TASK lets the store start even when context is not an Activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(intent)
      } else {
          // No app market found, open the website
          Log.w("MarketUtils", "No app market found, opening web page.")
          openBrowser(context, "https://sj.qq.com/appdetail/com.fenrivex.bamai")
      }
  } catch (e: Exception) {
      Log.e("MarketUtils", "Failed to open market or browser", e)
      // Fallback to opening the website in case of a general exception
      openBrowser(context, "https://sj.qq.com/appdetail/com.fenrivex.bamai")
  }
}

/**
 * Errors are only logged. If no app can open the URL, the tap has no visible effect.
 */
private fun openBrowser(context: Context, url: String) {
  try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
  } catch (e: Exception) {
      Log.e("MarketUtils", "Could not open browser for url: $url", e)
  }
}
