/*
 * Draws a full-screen dark page that previews a chosen picture before it is sent and reflects two
 * shared state flows from InspectionManager on top of it. The upload-screen state and the
 * diagnosis state are collected here, and the screen recomposes on each emission. Together they
 * decide whether a dim processing overlay, a corner-framed scanning animation or nothing covers
 * the picture. The same two states gate the back and confirm callbacks through one flag, and the
 * diagnosis state alone swaps the bottom button row for a progress line.
 */
package app.ui.lambdas

import android.net.Uri
import androidx.compose.animation.core.Animatable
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.DiagnosisState
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import app.ui.modifier.AppUtils.backgroundRounded
import app.ui.modifier.AppUtils.clipRounded

/**
 * Holds no state of its own. All data comes from imageUri and the InspectionManager flows, so the
 * screen can be recreated at any time and redraws from the current flow values.
 */
@Composable
fun UploadPictureScreen(
    imageUri: String?,
    onConfirm: () -> Unit,
    onBack: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. When the
    // screen returns to the foreground it shows the latest value, not every value emitted while it
    // was away.
    val uploadScreenState by InspectionManager.uploadScreenState.collectAsStateWithLifecycle()
    val diagnosisState by InspectionManager.diagnosisState.collectAsStateWithLifecycle()
    // Read on each composition. 0 selects the first title and the first analysing label below, and
    // any other value selects the second.
    var functionSelectType = InspectionManager.functionSelectType.collectAsStateWithLifecycle().value

    // Single gate for both callbacks. For example, while the upload state is LoadingContent the
    // flag is false even if no diagnosis is running, and it is also false during a diagnosis
    // Loading after the upload is ready. Taps reach onBack or onConfirm only when neither is
    // loading.
    val isOperationEnabled =
        uploadScreenState !is LoadingContent && diagnosisState !is DiagnosisState.Loading

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1E1E1E)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.statusBarsPadding())
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A tap while an operation runs is ignored rather than disabling the button, so
                // the button keeps its normal look.
                IconButton(
                    onClick = { if (isOperationEnabled) onBack() },
                    modifier = Modifier.size(60.dp, 44.dp),
                    content = { Icon(painterResource(R.drawable.nav_icon_back), "返回", tint = Color.White) }
                )

                Text(
                    modifier = Modifier.weight(1f),
                    text = if(functionSelectType  == 0) "面诊" else "舌诊",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )

                // Invisible twin of the 60x44 back button. Without it the weighted title would be
                // centred in the space to the right of the button and sit off the screen's centre.
                Spacer(Modifier.size(60.dp, 44.dp))
            }
        }
        Spacer(Modifier.height(100.dp))

        // Fixed 335x344 frame shared by the picture and every overlay. The overlays repeat these
        // sizes so they cover the picture exactly, and the scan line travels within the same 344
        // dp height.
        Box(
            modifier = Modifier
                .width(335.dp)
                .height(344.dp),
            contentAlignment = Alignment.Center
        ) {
            // ⭐ 图片显示
            if (imageUri != null) {

                // Coil loads the parsed URI asynchronously and shows the default image both while
                // loading and if loading fails. Crop fills the frame and trims whatever overflows,
                // and clipRounded rounds the corners.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(Uri.parse(imageUri))
                        .crossfade(true)
                        .build(),
                    contentDescription = "选择的图片",
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .clipRounded(20f),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(R.drawable.icon_default_image),
                    error = painterResource(R.drawable.icon_default_image)
                )
            } else {
                // With no URI, a grey rounded block of the same size keeps the frame in place, so
                // the layout below does not shift.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .backgroundRounded(20f, Color(0xFF7C7C7C))
                )
            }

            // ⭐ 状态叠加层（根据 ImageProcessingState 和 DiagnosisState）
            when {
                // ⭐ 1. 图片处理中：覆盖整个图片区域，图片被遮盖
                uploadScreenState is LoadingContent -> {
                    // Declared after the picture in the same Box, so it paints on top and hides
                    // the picture behind 70% black. If the upload state is neither LoadingContent
                    // nor ReadyState, no branch matches and the picture stays uncovered.
                    Box(
                        modifier = Modifier
                            .width(335.dp)
                            .height(344.dp)
                            .align(Alignment.Center)
                            .background(Color.Black.copy(alpha = 0.7f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(40.dp),
                                color = ThemeColors.primary,
                                strokeWidth = 3.dp
                            )

                            Spacer(modifier = Modifier.height(16.dp))

                            Text(
                                text = "图片处理中...",
                                color = Color.White,
                                fontSize = 16.sp
                            )
                        }
                    }
                }

                // ⭐ 2. 图片已就绪 (InspectionManager sets ReadyState once the upload succeeded)
                uploadScreenState is ReadyState -> {
                    // 根据诊断状态显示不同内容
                    when (diagnosisState) {
                        // The four corner images frame the picture only while diagnosis is
                        // loading. Any other diagnosis state leaves the ready picture unmasked.
                        DiagnosisState.Loading -> {
                            // 识别中：显示扫描动画
                            Box(
                                modifier = Modifier
                                    .width(335.dp)
                                    .height(344.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.icon_face_top_start),
                                    contentDescription = null,
                                    modifier = Modifier.align(Alignment.TopStart)
                                )
                                Image(
                                    painter = painterResource(R.drawable.icon_face_top_end),
                                    contentDescription = null,
                                    modifier = Modifier.align(Alignment.TopEnd)
                                )
                                Image(
                                    painter = painterResource(R.drawable.icon_face_bottom_start),
                                    contentDescription = null,
                                    modifier = Modifier.align(Alignment.BottomStart)
                                )
                                Image(
                                    painter = painterResource(R.drawable.icon_face_bottom_end),
                                    contentDescription = null,
                                    modifier = Modifier.align(Alignment.BottomEnd)
                                )

                                // The animation works on a float in pixels, so both sizes are
                                // converted. At density 3, 344.dp is 1032 px and the 2.dp line is
                                // 6 px.
                                val density = LocalDensity.current
                                val scannerHeightPx = with(density) { 344.dp.toPx() }
                                val scanLineHeightPx = with(density) { 2.dp.toPx() }

                                // Remembered inside this branch, so leaving Loading discards it
                                // and the next Loading restarts the line from 0.
                                val scanOffset = remember { Animatable(0f) }

                                // Keyed on Unit, the effect starts once when this branch enters
                                // composition. Its coroutine is cancelled when the branch leaves,
                                // which stops scanLineAnimation without any extra state.
                                LaunchedEffect(key1 = Unit) {
                                    scanLineAnimation(scanOffset, scannerHeightPx, scanLineHeightPx)
                                }

                                Image(
                                    painter = painterResource(R.drawable.icon_sao),
                                    contentDescription = "扫描线",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .offset(y = (scanOffset.value / density.density).dp),
                                    contentScale = ContentScale.FillWidth
                                )
                            }
                        }
                        else -> {
                            // 准备就绪：不显示遮罩，图片完整可见
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(48.dp))
        // Only the diagnosis state decides this area. While it is Loading, the buttons are
        // replaced by a status line and cannot be tapped at all. During an upload LoadingContent
        // the buttons stay visible, but isOperationEnabled blocks their callbacks.
        if(diagnosisState is DiagnosisState.Loading){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_green_right),
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                // Uses the same functionSelectType rule as the title, so the label always matches
                // the header.
                Text(
                    modifier = Modifier,
                    text = if(functionSelectType  == 0) "面象分析中..." else "舌象分析中...",
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }else{
            // Two equal-weight buttons share the width left after 30 dp of side padding and the 16
            // dp spacer between them. The bottom padding keeps them clear of the screen edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 30.dp, end = 30.dp, bottom = 45.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val buttonHeight = 46.dp
                val buttonSpacing = 8.dp
                // Left button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = buttonSpacing)
                        .height(buttonHeight)
                        .backgroundRounded(100f, Color.White)
                        .clickable { if (isOperationEnabled) onBack() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "重新拍摄",
                        color = ThemeColors.primary,
                        fontSize = 14.sp
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Right button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = buttonSpacing)
                        .height(buttonHeight)
                        .backgroundRounded(100f, ThemeColors.primary)
                        .clickable { if (isOperationEnabled) onConfirm() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "确认上传",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

    }
}
