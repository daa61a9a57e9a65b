/*
 * Shows an About screen built with Jetpack Compose. The activity turns on edge-to-edge drawing and
 * hosts AboutAppScreen inside BamaiTheme, passing it three callbacks. The screen keeps no state of
 * its own: it reads the app name from resources and the version through getAppVersion on each
 * composition. Every tap goes back to the activity, which either finishes or starts
 * WebViewActivity with a title and a page address. The preview passes empty callbacks so the
 * screen renders with no activity behind it.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.fenrivex.bamai.smart.R

/** 关于APP: the app's name and version, with its privacy policy and user agreement. */
class AboutAppActivity : BaseActivity() {
    companion object {
        /**
         * Callers start the screen with this intent; it carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, AboutAppActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent so the content draws behind the system bars; the column's
        // statusBarsPadding and navigationBarsPadding then keep the visible items clear of them.
        enableEdgeToEdge()
        setContent {
            BamaiTheme(false) {
                // Inside these lambdas, this is the activity, so each WebViewActivity intent is
                // built from the activity's context and started from it.
                AboutAppScreen(
                    onBackClick = { finish() },
                    onPrivacyAgreementClick = { startActivity(WebViewActivity.createIntent(this, "隐私政策", "https://docs.example/doc/pp/")) },
                    onServiceAgreementClick = { startActivity(WebViewActivity.createIntent(this, "用户协议", "https://docs.example/doc/self/")) }
                )
            }
        }
    }
}

@Composable
fun AboutAppScreen(
    onBackClick: () -> Unit,
    onPrivacyAgreementClick: () -> Unit,
    onServiceAgreementClick: () -> Unit
) {
    // The same context serves both the string resource lookup and the package lookup in
    // getAppVersion.
    val context = LocalContext.current
    val appName = context.getString(R.string.app_name)
    Box(modifier = Modifier
        .fillMaxSize()
        .background(ThemeColors.background), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

            // The top bar is 44dp high and arranged so the title is centred on the full width, not
            // just on the space after the back button.
            Row (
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
                ){
                    // The text is the content description that accessibility services read for the
                    // back button.
                    Image(painterResource(R.drawable.nav_icon_back), "返回")
                }
                Text("关于APP",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // This spacer is exactly the back button's 60 by 44 dp. Both sides therefore take
                // 60dp, and the weighted title gets the width minus 120dp, centred. If this size
                // differs from the button's, the title shifts off centre.
                Spacer(modifier = Modifier.size(60.dp, 44.dp))
            }

            Spacer(Modifier.height(48.dp))

            // A null description makes screen readers skip the icon, since the name is shown as
            // text just below.
            Image(
                painter = painterResource(id = com.fenrivex.bamai.smart.R.mipmap.app_icon_round),
                contentDescription = null,
                modifier = Modifier.size(84.dp)
            )

            Spacer(Modifier.height(16.dp))
            Text(appName, color = Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // If the version cannot be read, this shows "Version Unknown" rather than failing.
            Text("Version ${getAppVersion(context)}", color = Color(0xFFA1968A))
            Spacer(Modifier.height(16.dp))
            Card(
                modifier = Modifier.
                fillMaxWidth().
                padding(start = 16.dp, end = 16.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFFFFDFB),
                ),
            ) {

                Column (
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The whole 55dp row is the tap target, not just the label. The weighted
                    // spacer pushes the arrow to the row's right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp)
                            .clickable { onPrivacyAgreementClick.invoke() },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text("隐私政策", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.weight(1f))
                        Image(painter = painterResource(id = com.fenrivex.bamai.smart.R.drawable.home_arrow), contentDescription = null)
                    }
                    // This row is laid out the same as the one above; only the label and the
                    // callback differ.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp)
                            .clickable { onServiceAgreementClick.invoke() },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text("用户协议", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.weight(1f))
                        Image(painter = painterResource(id = com.fenrivex.bamai.smart.R.drawable.home_arrow), contentDescription = null)
                    }
                }
            }

            // This spacer takes all the height left in the column and pushes the two footer lines
            // to the bottom. That works only because the column uses fillMaxSize.
            Spacer(Modifier.weight(1f))
            Text("Copyright©2025", color = Color(0xFFA1968A), fontSize = 12.sp)
            // The bottom padding keeps the last line off the navigation bar inset that the column
            // already pads for.
            Text("Example Company", color = Color(0xFFA1968A), fontSize = 12.sp, modifier = Modifier.padding(bottom = 16.dp))
        }
    }
}

/**
 * Asks PackageManager for this app's own package info with no flags and returns its versionName.
 * It returns "Unknown" both when versionName is null and when the lookup throws, for example
 * NameNotFoundException, so callers always get a string.
 */
fun getAppVersion(context: Context): String {
    return try {
        val pInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
        pInfo.versionName?: "Unknown"
    } catch (e: Exception) {
        "Unknown"
    }
}

// Preview
@Preview(showBackground = true)
@Composable
fun AboutAppScreenPreview() {
    // Empty callbacks let the preview render without an activity, so taps there do nothing.
    AboutAppScreen(
        onBackClick = {},
        onPrivacyAgreementClick = {},
        onServiceAgreementClick = {}
    )
}
