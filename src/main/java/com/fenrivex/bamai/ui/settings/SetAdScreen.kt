/*
 * Shows a single setting card for turning personalised ad recommendations on or off, under a title
 * bar with a back action. The switch starts from the personalizedAdEnabled value read from
 * ADJgSdk, keeps its own copy of that value in Compose state, and passes every change to the
 * caller through setPersonalizedAdEnabled. Persisting the choice is left to the caller, since this
 * composable never writes the value back itself. onBackClick is handed straight to
 * TitleBarWithBack.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.TitleBarWithBack
import app.ui.modifier.AppUtils
import cn.jiguang.jgssp.ADJgSdk
import com.fenrivex.bamai.smart.R

@Composable
fun SetAdScreen(
    onBackClick: () -> Unit,
    setPersonalizedAdEnabled: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // The SDK value is read once, on first composition, and not on later recompositions, so the
    // switch shows only what this screen set afterwards. Because this is remember and not
    // rememberSaveable, recreating the activity drops the state and reads the SDK again, which
    // then shows whatever the caller actually stored.
    val checked = remember {
        mutableStateOf(ADJgSdk.getInstance().personalizedAdEnabled)
    }

    // Box children are drawn in order, so the decorative image sits underneath the Column and the
    // card is drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8F6F1)),
        contentAlignment = Alignment.TopStart,
    ) {


        // A null contentDescription makes accessibility services skip this purely decorative
        // image.
        Image(
            painter = painterResource(R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(131.dp, 153.dp),
            contentScale = ContentScale.Fit
        )

        // The system bar insets are padded here because the activity draws edge to edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TitleBarWithBack("个性化设置", onBackClick)
            Spacer(modifier = Modifier.height(22.dp))

            Row(
                modifier = AppUtils.clipRounded(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    20f
                )
                    .background(Color(0xFFFFFDFB)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the text column take all width the switch leaves over, which
                // pushes the switch to the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp, top = 20.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "个性化广告推荐",
                        color = Color(0xFF333333),
                        fontSize = 14.sp, fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = "开启后，可过滤更多不感兴趣的广告",
                        color = Color(0xFFBFAFA6),
                        fontSize = 10.sp
                    )
                }
                // The local state is set before the callback runs, so the switch moves at once
                // even if the caller does nothing. For example, a tap on an off switch sets
                // checked to true and then calls setPersonalizedAdEnabled(true).
                Switch(
                    modifier = Modifier.padding(end = 20.dp),
                    checked = checked.value,
                    thumbContent = null,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color(0xFFCA4B4B),
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = Color(0xFFF0E9E1),
                        uncheckedBorderColor = Color(0xFFF0E9E1)
                    ),
                    onCheckedChange = {
                        checked.value = it
                        setPersonalizedAdEnabled.invoke(checked.value)
                    },
                )

            }


        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ShowAdScreenPreview() {

    // No-op lambdas let the preview render the screen without any navigation or persistence.
    SetAdScreen(
        onBackClick = {},
        setPersonalizedAdEnabled = {},
    )
}
