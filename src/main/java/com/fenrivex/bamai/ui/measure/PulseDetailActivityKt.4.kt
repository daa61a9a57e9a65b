package com.fenrivex.bamai.ui.measure

import app.ui.components.BottomTipDialog
import app.ui.modifier.AppUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R

@Composable
fun PulseHeadCell(pulseModel: PulseResultModel) {
    // This is called again on every recomposition, because the result is not remembered.
    val pulseImages = homeDataManager.getPulseImages(pulseModel.pulseType)
    // The page count is read through a lambda, so the pager follows a change in the list size. An
    // empty list gives zero pages and no image.
    val pagerState = rememberPagerState(
        pageCount = {
            pulseImages.size
        }
    )
    // State to control dialog visibility
    var showDialog by remember { mutableStateOf(false) }

    // Dialog Composable
    if (showDialog) {
        // Only onDismiss clears showDialog. onConfirm leaves it unchanged.
        BottomTipDialog(
            onDismiss = {
                showDialog = false
            },
            onConfirm = {},
            "温馨提示",
            " “弦结脉”是一种节律不齐的特殊脉象。当测量受干扰或操作不当时，可能产生误差，导致普通脉象被误判为此结果。如您感觉与身体状况不符，建议删除后重新测量。",
            false
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The pager has a fixed 270×126 dp size. Crop scaling fills it, so images with another
        // aspect ratio lose their edges.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.size(270.dp, 126.dp)

        ) { page ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(pulseImages[page]).build(),
                contentDescription = "脉象图片 ${page + 1}",
                modifier = Modifier
                    .fillMaxSize()
                    .clipRounded(8),
                placeholder = painterResource(R.drawable.icon_default_image),
                error = painterResource(R.drawable.icon_default_image),
                contentScale = ContentScale.Crop
            )
        }
        // Dots are drawn only when there is more than one image. A single image or none gets no
        // indicator row.
        if (pulseImages.size > 1) {
            // 指示器行（独立于背景的Row）
            Row(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .height(15.dp), // 固定高度
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 指示器列表
                repeat(pulseImages.size) { iteration ->
                    val isCurrent = pagerState.currentPage == iteration
                    // Each dot is compared with currentPage, so exactly one dot takes the darker
                    // colour, and it moves as the pager settles on a new page.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (isCurrent) Color(0x99978163)
                                else Color(0x66C7BDB1)
                            )
                    )
                }
            }
        }
        Text(
            text = "本次脉象",
            modifier = Modifier.padding(top = 10.dp),
            fontSize = 14.sp,
            color = Color(0xFFA1968A),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier.padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = pulseModel.pulseType, // Dynamic title
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333), // Dark gray text
                textAlign = TextAlign.Center
            )
            // Show small help icon if pulseType is "弦结脉"
            if (pulseModel.pulseType == "弦结脉") {
                Spacer(modifier = Modifier.width(8.dp))
                // The help icon is shown only when pulseType is exactly "弦结脉", since the dialog
                // text explains only that type. Tapping it sets showDialog, which makes the dialog
                // appear on the next composition.
                IconButton(
                    onClick = { showDialog = true },
                    modifier = Modifier.size(18.dp)
                ) {
                    Text("❓")
                }
            }
        }
        // An empty measurementTime is shown as "刚刚" instead of a blank line. Any other value is
        // shown as given.
        Text(
            text = if (pulseModel.measurementTime.isEmpty()) "刚刚" else pulseModel.measurementTime,
            modifier = Modifier.padding(top = 5.dp, bottom = 10.dp),
            fontSize = 12.sp,
            color = Color(0xFFA1968A),
            textAlign = TextAlign.Center
        )
    }

}
