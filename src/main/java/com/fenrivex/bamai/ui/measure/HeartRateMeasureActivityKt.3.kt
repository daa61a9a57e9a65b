package com.fenrivex.bamai.ui.measure

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * 根据测量状态显示不同的图标和文字
 */
@Composable
fun MeasurementGuideView(
    isMeasuring: Boolean,
    anyConnected: Boolean,
    waveformDataManager: WaveformDataManager,
    imagePreviewSize: String
) {
    val iconSize = remember { mutableStateOf(120.dp) } // 默认锁定大小
    // This is an exact string match. Any other value, including an empty string, uses the low
    // layout and hides the three text lines.
    val isHIGH = imagePreviewSize == "高"

    // 状态重置时恢复原状
    LaunchedEffect(isMeasuring) {
        // LaunchedEffect restarts whenever isMeasuring changes. The size is reset to 120dp only
        // when measuring stops and is left alone when it starts.
        if (!isMeasuring) {
            iconSize.value = 120.dp // 重置为默认大小
        }
    }
    Box(
        modifier = Modifier
    ) {
        // 根据anyConnected状态显示不同内容
        if (!anyConnected) {
            // 未连接手环时显示信息和按钮
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "连接手环后可用",
                    color = ThemeColors.textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(8.dp))


            }
        } else {
            // 已连接手环时显示GIF示意图和波形图
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 左侧 GIF 示意图
                // 获取上下文
                val context = LocalContext.current


                if (imagePreviewSize=="高") {
                    // ✅ 图片尺寸
                    val imageWidth = 200.dp
                    val imageHeight = 250.dp

                    // ✅ 本地 GIF 的真实宽高
                    val gifOriginalWidth = 200f
                    val gifOriginalHeight = 400f

                    // ✅ 图片比例
                    val imageAspect = imageWidth / imageHeight

                    // ✅ GIF 比例
                    val gifAspect = gifOriginalWidth / gifOriginalHeight

                    // ✅ 关键：保持 GIF 原始比例，计算最大可适应尺寸（FIT_CENTER 效果）
                    val finalGifWidth: Dp
                    val finalGifHeight: Dp

                    // With the fixed numbers the GIF ratio is 200/400 = 0.5 and the frame ratio is
                    // 200dp/250dp = 0.8. Since 0.5 < 0.8, the else branch always runs and gives a
                    // 125dp × 250dp image. The first branch only matters if these constants
                    // change.
                    if (gifAspect > imageAspect) {
                        // GIF 更宽 → 宽度顶满，高度按比例
                        finalGifWidth = imageWidth
                        // The width fills the frame and the height is width ÷ ratio. The ratio is
                        // non-zero because both GIF dimensions are positive constants.
                        finalGifHeight = imageWidth / gifAspect
                    } else {
                        // GIF 更高 → 高度顶满，宽度按比例
                        finalGifHeight = imageHeight
                        // The height fills the frame and the width follows the GIF ratio, for
                        // example 250dp × 0.5 = 125dp. The image keeps its proportions and stays
                        // centred inside the 200dp × 250dp box.
                        finalGifWidth = imageHeight * gifAspect
                    }

                    // 外层容器：固定图片尺寸 + 背景色
                    Box(
                        modifier = Modifier
                            .width(imageWidth)
                            .height(imageHeight)
                            .background(
                                color = Color(0xFFE0E0E0),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .clip(RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // 核心：完整显示 GIF，不裁剪、不拉伸
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(R.drawable.high_place_finger)
                                .build(),

                            modifier = Modifier
                                .width(finalGifWidth)
                                .height(finalGifHeight), // 尺寸 = GIF 缩放后的最大尺寸

                            contentDescription = "放置手指示意图",
                            onError = { println("GIF加载失败: ${it.result.throwable}") }
                        )
                    }

                } else {
                    // ✅ 真实GIF原始宽高（根据资源调整，这里是示例）
                    val gifOriginalWidth = 100f
                    val gifOriginalHeight = 200f
                    // ✅ GIF背景浅灰色
                    val bgColor = Color(0xFFE0E0E0)


                    // This box is 20dp × 90dp, so the 100dp × 200dp size below is limited by these
                    // incoming constraints. FillBounds then stretches the image to that area
                    // without keeping its ratio, unlike the high branch.
                    Box(
                        modifier = Modifier
                            .width(20.dp)
                            .height(90.dp)
                            .background(
                                color = bgColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .clip(RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(R.drawable.low_place_finger_gif)
                                .build(),
                            modifier = Modifier
                                .width(gifOriginalWidth.dp)
                                .height(gifOriginalHeight.dp),
                            contentScale = androidx.compose.ui.layout.ContentScale.FillBounds,
                            contentDescription = "放置手指示意图",
                            onError = { println("GIF加载失败: ${it.result.throwable}") }
                        )
                    }

                }

                Spacer(modifier = Modifier.height(20.dp))

                //高，IMAGE下的三行字
                if(isHIGH){
                    // fillMaxSize here takes only the height left in the outer column after the
                    // image and spacer.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "佩戴好血氧夹",
                            color = ThemeColors.textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "左右手检测结果相似",
                            color = ThemeColors.textColor,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "需测量左右手",
                            color = ThemeColors.textColor,
                            fontSize = 12.sp
                        )

                    }
                }
            }
        }
    }
}


/**
 * 测量中/测量完成布局
 */
@Composable
fun MeasurementHeaderView(
    progress: Float,
    isMeasuring: Boolean,
    isCompleted: Boolean,
    isMirrored: Boolean,
    isMasterAnyConnected: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp) // 可适当调大
            .background(ThemeColors.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // The whole camera area exists only before completion. Afterwards only the 200dp
        // background remains.
        if (!isCompleted) {
            val cameraTextureContainerSize = 140.dp  // 摄像头容器尺寸

            // The 172dp ring is drawn behind the 140dp camera circle. This leaves a (172 − 140) /
            // 2 = 16dp band where the progress shows.
            CircularProgressBar(
                percentage = progress,
                modifier = Modifier.size(172.dp),
            )
            // The clip comes before the background so the black fill is circular too. The
            // AndroidView below is clipped again because the native TextureView draws its own
            // content.
            Box( // <--- 外层容器用于定义裁剪成圆形的区域
                modifier = Modifier
                    .size(cameraTextureContainerSize)
                    .clip(CircleShape) // 裁剪成圆形
                    .background(Color.Black), // 摄像头关闭时显示黑色背景
                contentAlignment = Alignment.Center
            ) {
                // 使用 AndroidView 来承载原生的 TextureView
                AndroidView(
                    factory = { context ->
                        TextureView(context).apply {
                            // 设置 SurfaceTextureListener 来管理 Surface 的生命周期
                            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                                // If cameraXService is null, the safe call skips binding and the
                                // circle stays black from the background below.
                                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                                    // Surface 可用时，通知 CameraXService 绑定到这个 Surface
                                    cameraXService?.setPreviewSurface(
                                        Surface(surface),
                                        width,
                                        height,
                                        if (Surface.ROTATION_0 == context.display.rotation || Surface.ROTATION_180 == context.display.rotation) {
                                            // The flag is false when the display is at 0° or 180°
                                            // rotation.
                                            false // 表示宽高互换
                                        } else {
                                            // The flag is true only at 90° or 270° rotation. The
                                            // rotation is read once, when the surface becomes
                                            // available.
                                            true // 表示宽高不变
                                        }
                                    )

                                }

                                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                                    // A size change is only logged. The service keeps the width
                                    // and height it was given when the surface became available.
                                    println("TextureView Surface ${surface.timestamp} size changed: width=$width, height=$height")

                                }

                                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                                    println("TextureView Surface ${surface.timestamp} destroyed")
                                    // Null with a 0 × 0 size clears the preview binding. This also
                                    // runs when the view leaves composition, for example when
                                    // isCompleted becomes true.
                                    cameraXService?.setPreviewSurface(null, 0, 0, true) // Surface 销毁，告知 CameraXService 清除绑定
                                    // Returning true lets TextureView release the SurfaceTexture
                                    // itself, so nothing may render into it after this call.
                                    return true // 返回true，表示Surface已释放
                                }

                                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                                    // Surface 内容更新时调用 (例如有新帧数据写入)
                                }
                            }
                        }
                             },
                    modifier = Modifier
                        .fillMaxSize() // 填充父容器Box的尺寸
                        .clip(CircleShape) // <--- 裁剪成圆形
                )

                // The overlay is declared after the AndroidView, so it draws on top of the live
                // preview.
                if (isMeasuring) { // 只有在测量中时显示这些文本
                    Column(
                        modifier = Modifier.align(Alignment.Center), // 文本居中显示在TextureView上面
                        horizontalAlignment = Alignment.CenterHorizontally // 文本内容水平居中
                    ) {
                        AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(R.drawable.home_measure)
                                    .build(),
                                contentDescription = "测量图标",
                            modifier = Modifier
                                .size(48.dp),  // 调整大小以适应在圆形内
                            colorFilter = ColorFilter.tint(Color.White)

                            )



                        Spacer(modifier = Modifier.height(8.dp)) // 在图标和文字之间添加一点间距



                        // The transition is created only while measuring, so the dot animation
                        // restarts from zero each time measuring begins.
                        val infiniteTransition = rememberInfiniteTransition("dots")

                        // Use a State for a continuous float value that drives the dot count
                        val dotAnimationValue: State<Float> = infiniteTransition.animateFloat(
                            initialValue = 0f,
                            targetValue = 3f, // 目标值为 3，以便取整后 + 1 得到点的个数
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 1200, easing = LinearEasing), // 1.2 秒完成一个循环，可以调整速度
                                repeatMode = RepeatMode.Restart // 每次循环后重新开始
                            ),
                            label = "dot_animation" // 动画标签
                        )

                        // Calculate the number of dots based on the animation value
                        val numDots = dotAnimationValue.value.toInt() + 1

                        // The value runs linearly from 0 to 3 over 1200 ms. toInt() + 1 gives 1,
                        // 2, then 3 dots, each shown for about 400 ms before the cycle restarts.
                        val displayString = "正在测量" + ".".repeat(numDots)
                        Text(
                            text = displayString,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
