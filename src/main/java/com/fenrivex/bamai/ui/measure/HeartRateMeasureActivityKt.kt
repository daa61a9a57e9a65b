/*
 * Builds the Compose pieces of a camera-based pulse measurement screen and a set of plain helpers
 * that turn a pulse analysis into display text. The screens cover a top bar with a free-count
 * badge, a guide card whose hints rotate, a round camera preview ringed by a progress arc, and a
 * scrolling waveform. RealtimeWaveformView reads WaveformDataManager.processedSignalData and
 * reports the newest sample's vertical offset back to MeasurementGuideView, which moves a pen
 * image by that amount. The preview TextureView passes its surface to the hosting
 * HeartRateMeasureActivity through setPreviewSurface when the surface appears, and passes null
 * when it is destroyed. The top bar reads the shared homeDataManager.freeCount and
 * userManager.isVip flows.
 */
package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import android.util.Log
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.modifier.AppUtils
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Draws a full ring in activeColor, then lays a clockwise arc in inactiveColor over it, both
 * starting at startAngle. Progress is clamped to 0..1 first, so 0.25 sweeps 90 degrees from the
 * top and any value above 1 covers the whole ring. Both arcs fill the Canvas bounds, with the
 * stroke centered on that outline.
 */
@Composable
fun CircularProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 14.dp,
    activeColor: Color = Color(0xFFE3D9CE),
    inactiveColor: Color = Color(0xFF978163),
    startAngle: Float = -90f // -90度表示从顶部开始
) {
    Canvas(modifier = modifier) {
        val progressValue = progress.coerceIn(0f, 1f)

        // 绘制底部完整圆环（激活颜色）
        drawArc(
            color = activeColor,
            startAngle = startAngle,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        )

        // 绘制顶部进度
        if (progressValue > 0f) {
            // Drawn only for positive progress; at 0 the base ring shows alone.
            drawArc(
                color = inactiveColor,
                startAngle = startAngle,
                sweepAngle = 360f * progressValue,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}

/**
 * Passes fixed colors, a 15-pixel line width and the tick settings to drawCircularProgress, which
 * paints behind a Box sized only by the caller's modifier. These widths are raw pixels, not dp, so
 * they do not scale with screen density.
 */
@Composable
fun CircularProgressView(
    progress: Float,
    modifier: Modifier = Modifier
) {
    val activeColor = Color(0xFF978163)
    val inactiveColor = Color(0xFFD0C4B8)
    val barWidth = 15f
    val tickLength = 0f
    val tickCount = 0

    Box(
        modifier = modifier
            .drawBehind {
                drawCircularProgress(
                    progress = progress,
                    activeColor = activeColor,
                    inactiveColor = inactiveColor,
                    tickCount = tickCount,
                    lineWidth = barWidth,
                    tickLength = tickLength
                )
            }
    )
}

/** 顶部导航栏：左侧返回按钮，非 VIP 时居中显示免费次数 */
@Composable
internal fun CustomMeasureNavigationBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bar reaches under the status bar. Its total height is the status-bar inset plus 44 dp,
    // and the 44 dp content row is pinned to the bottom. With a 24 dp inset the bar is 68 dp tall,
    // and its top 24 dp shows only the background.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Both flows are collected here, so a new free count or VIP flag recomposes the bar.
    val freeCount by homeDataManager.freeCount.collectAsState()
    val isVip by userManager.isVip.collectAsState()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(statusBarHeight + 44.dp)
            .background(ThemeColors.background)
    ) {
        // 主要内容区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .align(Alignment.BottomCenter)
        ) {
            // 左侧返回按钮
            val interactionSource = remember { MutableInteractionSource() }
            // A 60×44 dp touch target around a 24 dp icon. Because indication is null, taps show
            // no ripple but still call onClick.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(60.dp, 44.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp)
                )
            }
            // The badge appears only when isVip equals 0; any other value leaves just the back
            // button.
            if (isVip == 0) {
            // 免费次数（20dp 圆角）
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFFE1F5EB))
            ) {
                Text(
                    text = "${"免费次数："}${freeCount}",
                    fontSize = 14.sp,
                    color = Color(0xFF4DAE7C),
                    modifier = Modifier.padding(horizontal = 9.dp, vertical = 7.dp)
                )
            }
            }
        }
    }
}

/**
 * 测量指导视图
 */
@Composable
fun MeasurementGuideView(isStart:Boolean,
                         noPulse:Boolean,
                         waveformDataManager: WaveformDataManager,
                         status: String
) {
    // Stacks a 112 dp hint card, a 40 dp gap, and then one of two blocks. While isStart is true it
    // shows the live waveform with its pen marker; before that it shows the finger-placement
    // animation.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Declared outside the isStart branch, so it lives as long as this Column. It holds the
        // pen's vertical offset in dp, which the waveform callback writes and the pen image's
        // offset reads.
        var pointerLocation by remember { mutableStateOf(0f.dp) }

        if (isStart) {
            // Remembered inside the isStart branch. When measuring stops, the branch leaves
            // composition and the index is forgotten, so the next start shows the first hint
            // again.
            var currentTextIndex by remember { mutableIntStateOf(0) }

            // 每3秒切换一次提示文字
            LaunchedEffect(key1 = true) {

                if (!isStart) {
                    return@LaunchedEffect
                }
                // The first hint stays for 3 s before the loop begins. The effect is cancelled
                // when the branch leaves composition, which also ends the infinite loop.
                delay(3000)

                val maxIndex = 2

                while(true) {
                    // With maxIndex 2 the index alternates 0, 1, 0, 1…, which matches the two
                    // branches of the when below.
                    currentTextIndex = (currentTextIndex + 1) % maxIndex
                    delay(3000)
                }

            }


            // 第一行提示文字
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .padding(horizontal = 20.dp)
                    .background(Color.White, RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                        .border(
                            1.dp,
                            color = Color(0XFFF0E9E1),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .background(Color(0XFFFFFDFA), RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.home_time_bg),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )

                    // An index other than 0 or 1 would show no text; the modulo above keeps it
                    // within range.
                    when(currentTextIndex){
                        0->{
                            Text(
                                text = "正在测量中，请保持手指不动",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                color = Color(0XFF333333),
                                fontSize = 14.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                        1->{
                            Text(
                                text = "建议在安静稳定的状态下\n按照提示操作，以提高准确性",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                color = Color(0XFF333333),
                                fontSize = 14.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .padding(horizontal = 20.dp)
                    .background(Color.White, RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                        .border(
                            1.dp,
                            color = Color(0XFFF0E9E1),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .background(Color(0XFFFFFDFA), RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.home_time_bg),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )

                    // noPulse is read only in this not-started branch; during measuring the
                    // rotating hints show whatever its value.
                    if (noPulse) {
                        Text(
                            text = "    未识别到脉搏！\n请按下图所示正确放置手指",
                            modifier = Modifier.padding(
                                start = 18.dp,
                                top = 32.dp,
                                end = 17.dp,
                                bottom = 32.dp
                            ),
                            color = Color(0XFFCA4B4B),
                            fontSize = 14.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                        )
                    } else {
                        // 第一行提示文字
                        Text(
                            text = "请将手指遮住摄像头，覆盖整个区域",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            color = Color(0XFF333333),
                            fontSize = 14.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // 第二行指导图片
                        Image(
                            painter = painterResource(id = R.drawable.icon_measure_tip),
                            contentDescription = "测量指导",
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = 15.dp, top = 42.dp, end = 15.dp, bottom = 10.dp)
                        )
                    }
                }
            }
        }


        Spacer(modifier = Modifier.height(40.dp))


        if (isStart) {
            // The waveform and the pen image share this 200 dp Box. The pen is aligned to the
            // vertical center of the end edge, so an offset of 0 dp puts it on the waveform's
            // midline, and the reported offset moves it up or down from there.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Reports the pen position through onLatestPointPositionChanged, which moves the pen image
                // below.
                RealtimeWaveformView(
                    waveformDataManager, modifier = Modifier
                        .height(200.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    onLatestPointPositionChanged = {
                        pointerLocation = it
                    }
                )

                Image(
                    painter = painterResource(id = R.drawable.icon_measure_move),
                    contentDescription = "笔尖",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .offset(y = pointerLocation)
                )
            }
        } else {
            // Before start, Coil loads the guide animation from a drawable resource with
            // crossfade. No fallback image is given, so a failed load only reaches
            // onGuideImageError.
            val context = LocalContext.current
            val imageRequest = ImageRequest.Builder(context)
                .data(R.drawable.fingertipgif)
                .crossfade(true)
                .build()
            val imageModifier = Modifier.size(width = 240.dp, height = 280.dp)

            AsyncImage(
                model = imageRequest,
                contentDescription = "指导动画",
                modifier = imageModifier,
                onError = {
                    onGuideImageError(it)
                }
            )
        }
    }
}

/**
 * 指导动图加载失败时记录原因
 */
fun onGuideImageError(state: AsyncImagePainter.State.Error) {
    // Logs the throwable from the error result under the HeartRateMeasure tag. Nothing is retried
    // or shown to the user.
    Log.e("HeartRateMeasure", "GIF加载失败: ${state.result.throwable}")
}

/**
 * 测量中/测量完成布局
 */
@Composable
fun MeasurementHeaderView(
    progress: Float,
    isStart: Boolean,
    isCompleted: Boolean,
    isMeasuring: Boolean,
    isFingerDetected: Boolean,
) {
    // A 200 dp header. Once isCompleted is true it renders only the background, which removes the
    // TextureView from composition and so runs its surface-destroyed callback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp) // 可适当调大
            .background(ThemeColors.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        if (!isCompleted) {
            val cameraTextureContainerSize = 140.dp  // 摄像头容器尺寸

            // The 172 dp ring has an 86 dp radius and a 14 dp stroke centered on it, so its inner
            // edge is at 79 dp. That leaves a 9 dp gap around the 140 dp camera circle, whose
            // radius is 70 dp.
            CircularProgressBar(
                progress = progress,
                modifier = Modifier.size(172.dp),
            )
            // Clipping to a circle over a black background makes the square preview look round,
            // and the circle shows black until frames arrive.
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
                                // The hosting measure screen binds the camera preview to this
                                // surface; elsewhere the circle stays black.
                                val cameraXService = context as? HeartRateMeasureActivity
                                // Each time the surface becomes available, it is wrapped in a new
                                // Surface and handed to the activity. If the context is not that
                                // activity, the as? cast gives null and nothing is bound.
                                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                                    // Surface 可用时，通知 CameraXService 绑定到这个 Surface
                                    cameraXService?.setPreviewSurface(Surface(surface))

                                }

                                // Only logs; no rebinding happens when the size changes.
                                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                                    println("TextureView Surface ${surface.timestamp} size changed: width=$width, height=$height")

                                }

                                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                                    println("TextureView Surface ${surface.timestamp} destroyed")
                                    // Null clears the preview binding. This also runs when the view
                                    // leaves composition, for example when isCompleted becomes true.
                                    cameraXService?.setPreviewSurface(null) // Surface 销毁，告知 CameraXService 清除绑定
                                    // Returning true lets the TextureView release the
                                    // SurfaceTexture itself after this callback, so nothing should
                                    // render into it afterwards.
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

                // The icon and the animated text are drawn over the preview only while isStart is
                // true.
                if (isStart) { // 只有在测量中时显示这些文本
                    Column(
                        modifier = Modifier.align(Alignment.Center), // 文本居中显示在TextureView上面
                        horizontalAlignment = Alignment.CenterHorizontally // 文本内容水平居中
                    ) {
                        // The icon is tinted white so it stands out against the dark preview
                        // circle.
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



                        // The transition runs only while this Column is composed; leaving the
                        // isStart branch stops it.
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

                        // The animated value runs linearly from 0 toward 3 over 1.2 s and then
                        // restarts. Truncating it gives 0, 1 and 2 in successive 400 ms thirds, so
                        // the text cycles through one, two and three dots.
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

/**
 * Draws the newest samples as a line that grows leftward from near the right edge, over a
 * background image. On every draw pass it also reports the newest sample's offset from the canvas
 * midline through onLatestPointPositionChanged. The flow is collected with
 * collectAsStateWithLifecycle, so updates pause while the lifecycle is below started.
 */
@Composable
fun RealtimeWaveformView(
    waveformDataManager: WaveformDataManager,
    modifier: Modifier = Modifier,
    maxPoints: Int = 400,
    lineColor : Color = Color(0xFF978163),
    endPadding: Dp = 2.dp,
    secondaryColor : Color = Color(0xFF978163),
    strokeWidth: Dp = 8.dp,
    onLatestPointPositionChanged: (Dp) -> Unit  // 定位
) {

    // 订阅处理后的信号数据
    val processedSignalData = waveformDataManager.processedSignalData.collectAsStateWithLifecycle()
    // Only the last maxPoints samples are drawn. With the default 400 and 550 collected samples,
    // the oldest 150 are dropped.
    val displayData = if (processedSignalData.value.size > maxPoints) {
        processedSignalData.value.takeLast(maxPoints)
    } else {
        processedSignalData.value
    }

    // The caller's modifier goes on the inner clipped Box, not on this outer one, so its height
    // and padding shape the rounded area.
    Box(modifier = Modifier.fillMaxWidth()) {

        Box(
            modifier = AppUtils.clipRounded(modifier.fillMaxSize(), 20f)
        ) {

            // 背景图片
            Image(
                painter = painterResource(id = R.drawable.bg_measure),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.FillBounds
            )

            // 波形绘制层：绘制曲线并把最新点位置回传给外部
            Canvas(
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.Transparent)
            ) {

                // Sizes are in pixels; they drive both the horizontal spacing and the vertical
                // mapping below.
                val canvasW = size.width
                val canvasH = size.height

                // 可用高度（除去上下留白）
                val availableHeight = AppUtils.scaleDifference(2f, 0.35f, 1f,canvasH)
                // The vertical mapping is anchored at 35% of the height; on a 600 px canvas that
                // is 210 px from the top.
                val centerY = canvasH * 0.35f

                // 按数据的最小值/最大值归一化
                val minValue = processedSignalData.value.minOrNull() ?: 0.0
                // Min and max come from the whole collected list, not just displayData, so samples
                // that are no longer drawn still affect the scale. With no data the bounds default
                // to 0 and 1.
                val maxValue = processedSignalData.value.maxOrNull() ?: 1.0
                // A flat signal would otherwise divide by zero, so the range falls back to 1;
                // every sample then normalizes to 0.
                val range = if (maxValue - minValue == 0.0) 1.0 else (maxValue - minValue)

                // 红点位置
                val latestYPx = if (displayData.isNotEmpty()) {
                    // Normalizes the newest sample to 0..1. With min 2, max 6 and a newest value
                    // of 5, the result is (5−2)/4 = 0.75. scaleAndShift then turns that into a
                    // pixel y using availableHeight and centerY.
                    val latestNormalized = ((displayData.last() - minValue) / range).toFloat()
                    AppUtils.scaleAndShift(1.0, latestNormalized.toDouble(), availableHeight.toDouble(), centerY.toDouble()).toFloat()
                } else {
                    // With no samples the point sits on the midline, so the offset reported just
                    // below is 0 dp.
                    canvasH / 2f
                }

                // 将红点相对画布中线的偏移（dp）回传给父组件
                onLatestPointPositionChanged(latestYPx.toDp() - (canvasH / 2f).toDp())

                // 开始绘制曲线
                if (displayData.size >= 2) {
                    // A line needs at least two points. With 0 or 1 samples nothing is drawn, but
                    // the position above has already been reported.
                    val pointCount = displayData.size
                    // The newest point sits left of the right edge by endPadding in pixels plus 10
                    // more pixels. 10.dp.value is the plain number 10, so that part is not scaled
                    // by density.
                    val rightX = size.width - endPadding.toPx() -10.dp.value
                    // The canvas width is divided by maxPoints − 1, so a full 400-point buffer
                    // spans one canvas width leftward from rightX. On a 1000 px canvas the spacing
                    // is about 2.51 px, and the oldest point lands about 1000 px left of rightX,
                    // partly beyond the left edge. Fewer samples cover proportionally less width.
                    val spacing = canvasW / (maxPoints - 1)

                    val mainPath = Path().apply {
                        // The path starts at the newest point, using the y already computed for
                        // the pen; the loop's first step repeats that same point.
                        moveTo(rightX, latestYPx)
                        for (i in displayData.indices.reversed()) {
                            // Walks from newest to oldest. indexFromRight is 0 for the last sample
                            // and pointCount − 1 for the first, so older samples get smaller x.
                            val indexFromRight = pointCount - 1 - i
                            val x = rightX - indexFromRight * spacing
                            val y = AppUtils.scaleAndShift(
                                1.0,
                                ((displayData[i] - minValue) / range),
                                availableHeight.toDouble(),
                                centerY.toDouble()
                            ).toFloat()
                            lineTo(x, y)
                        }
                    }

                    // Stroked with round caps at strokeWidth, which is 8 dp by default.
                    drawPath(
                        path = mainPath,
                        color = lineColor,
                        style = Stroke(
                            width = strokeWidth.toPx(),
                            cap = StrokeCap.Round
                        )
                    )
                }
            }
        }
    }
}

/**
 * 绘制圆形进度条
 * */
private fun DrawScope.drawCircularProgress(
    progress: Float,
    activeColor: Color,
    inactiveColor: Color,
    tickCount: Int,
    lineWidth: Float,
    tickLength: Float
) {
    // Ticks are placed inside the ring. strokeRadius is the centerline of a lineWidth-wide ring
    // that touches the bounds; each tick starts lineWidth/2 + 5 px further in and runs tickLength
    // toward the center. For a 200 px box and lineWidth 15: radius 100, strokeRadius 92.5,
    // startRadius 80.
    val center = Offset(size.width / 2f, size.height / 2f)
    val radius = size.minDimension / 2f
    val strokeRadius = radius - (lineWidth / 2f)

    for (i in 0 until tickCount) {
        // Tick i sits at i/tickCount of a full turn, shifted by −90° so that tick 0 is at the top.
        // Because y grows downward on screen, the ticks go clockwise. With 4 ticks, tick 1 lands
        // at 0 rad, on the right side.
        val angle = (2 * Math.PI * i / tickCount).toFloat()
        val progressValue = i / tickCount.toFloat()
        // A tick is highlighted when its fraction is not above progress. With 4 ticks and progress
        // 0.5, ticks 0, 1 and 2 (fractions 0, 0.25 and 0.5) light up. At progress 0 none light up,
        // even though tick 0 has fraction 0.
        val shouldHighlight = progressValue <= progress && progress > 0f

        val startAngle = -90f * Math.PI / 180 + angle
        val startRadius = strokeRadius - (lineWidth / 2f) - 5f

        val endRadius = startRadius - tickLength

        val startX = center.x + startRadius * cos(startAngle).toFloat()
        val startY = center.y + startRadius * sin(startAngle).toFloat()
        val endX = center.x + endRadius * cos(startAngle).toFloat()
        val endY = center.y + endRadius * sin(startAngle).toFloat()

        drawLine(
            color = if (shouldHighlight) activeColor else inactiveColor,
            start = Offset(startX, startY),
            end = Offset(endX, endY),
            strokeWidth = 5f // 刻度线宽度
        )
    }
}

/**
 * 根据脉象类型分析生成中医诊断信息
 */
fun generateDiagnosisSections(pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): List<Map<String, String>> {
    // A null analysis yields a single 平和 entry. Each entry in every returned list is a map with
    // exactly the keys "title" and "content".
    if (pulseAnalysis == null) {
        return listOf(
            mapOf("title" to "平和", "content" to "阴阳调和，气血充足，脏腑功能正常，身体健康")
        )
    }

    // 根据脉象类型生成诊断信息
    return when (pulseAnalysis.overallType) {
        // Each of the 16 listed pulse types maps to two entries. Any other type, including NORMAL,
        // falls to the else branch, which returns one 平和 entry whose content text differs from the
        // null case.
        PulseWaveformAnalyzer.PulseType.DEEP_WEAK -> listOf(
            mapOf("title" to "肾阳虚", "content" to "肾阳亏虚，温煦和气化功能减退，可见畏寒肢冷，腰膝酸软，精神萎靡。"),
            mapOf("title" to "久病里虚", "content" to "长期患病导致脏腑精气严重耗损，正气虚于内。")
        )
        PulseWaveformAnalyzer.PulseType.STRONG_SLOW -> listOf(
            mapOf("title" to "寒实", "content" to "寒邪内盛，凝滞气机，阳气被遏，可见脘腹冷痛，形寒肢冷。"),
            mapOf("title" to "实寒积滞", "content" to "寒邪与食积等有形之邪互结于体内，导致腹痛拒按，大便不通。")
        )
        PulseWaveformAnalyzer.PulseType.STRONG_FAST -> listOf(
            mapOf("title" to "实热", "content" to "热邪炽盛，正气奋力抗邪，多见高热烦渴，面红目赤。"),
            mapOf("title" to "肝火上炎", "content" to "肝经火热炽盛，循经上扰，可见头痛眩晕，急躁易怒。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_FAST -> listOf(
            mapOf("title" to "心火亢盛", "content" to "心经实火炽盛，或兼有阴虚，扰乱心神，可见心烦意乱，脉数而时一止。"),
            mapOf("title" to "惊悸不安", "content" to "突受惊吓或长期情志不遂，导致心神不宁，气机紊乱。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_SLOW -> listOf(
            mapOf("title" to "阳虚", "content" to "阳气不足，温煦功能减退，多见畏寒肢冷，精神不振。"),
            mapOf("title" to "气虚", "content" to "元气不足，脏腑功能衰退，多见乏力气短，声低懒言。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_FAST -> listOf(
            mapOf("title" to "阴虚", "content" to "阴液亏损，虚热内生，多见潮热盗汗，五心烦热。"),
            mapOf("title" to "血虚", "content" to "血液亏虚，濡养不足，多见面色萎黄，头晕心悸。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_IRREGULAR -> listOf(
            mapOf("title" to "心气虚", "content" to "心气不足，鼓动无力，血行不畅，常见心悸气短，脉来结代。"),
            mapOf("title" to "气阴两虚", "content" to "气虚与阴虚并见，既有乏力气短，又有口干舌燥、潮热等症。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_FAST -> listOf(
            mapOf("title" to "痰热", "content" to "痰浊内生，郁而化热，多见咳嗽痰黄黏稠，胸闷不适。"),
            mapOf("title" to "湿热", "content" to "湿热蕴结于中焦或下焦，可见身重困倦，腹胀恶心，小便黄赤。")
        )
        PulseWaveformAnalyzer.PulseType.THIN_WEAK -> listOf(
            mapOf("title" to "气血两虚", "content" to "气与血均亏虚，濡养与推动功能皆不足，见面色苍白，神疲乏力。"),
            mapOf("title" to "精血亏损", "content" to "肾精与肝血亏损，多见于久病体虚，头晕耳鸣，腰膝酸软。")
        )
        PulseWaveformAnalyzer.PulseType.THIN_FAST -> listOf(
            mapOf("title" to "阴虚火旺", "content" to "阴液亏虚，不能制约阳气，导致虚火上炎，可见潮热盗汗，口干咽燥。"),
            mapOf("title" to "血虚发热", "content" to "血虚导致阴不配阳，阳气相对偏亢而外浮，出现午后或夜间低热。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_WEAK -> listOf(
            mapOf("title" to "心气不足", "content" to "心气虚弱，鼓动血脉无力，导致脉搏时而中止，常见心悸、胸闷。"),
            mapOf("title" to "宗气下陷", "content" to "胸中宗气虚衰，推动呼吸和血行功能减弱，可见气短息微，动则尤甚。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_NORMAL -> listOf(
            mapOf("title" to "痰湿", "content" to "体内水液代谢失常，凝聚成痰，可见体胖、胸闷、痰多。也可见于正常孕妇。"),
            mapOf("title" to "食积", "content" to "饮食停滞不化，积于胃肠，可见脘腹胀满，嗳腐吞酸。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_STRONG -> listOf(
            mapOf("title" to "痰湿壅盛", "content" to "痰湿之邪充斥体内，阻碍气机，可见胸脘满闷，恶心呕吐，身体困重。"),
            mapOf("title" to "食积化热", "content" to "食物停滞日久，郁而化热，可见腹部胀痛，便秘或泄泻热臭。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_SLOW -> listOf(
            mapOf("title" to "心阳不振", "content" to "心阳虚衰，鼓动血脉无力，可见心悸、胸闷憋气，形寒肢冷。"),
            mapOf("title" to "气滞血瘀", "content" to "气机郁滞导致血行不畅，心脉瘀阻，可见胸痛如刺，脉来迟缓时一止。")
        )
        PulseWaveformAnalyzer.PulseType.ROUGH_SLOW -> listOf(
            mapOf("title" to "血瘀", "content" to "血液运行不畅，停滞于脉中或脏腑，可见疼痛固定不移，面色晦暗。"),
            mapOf("title" to "寒凝血瘀", "content" to "寒主收引凝滞，致使血行迟缓而瘀阻，常伴有畏寒肢冷。")
        )
        PulseWaveformAnalyzer.PulseType.ROUGH_WEAK -> listOf(
            mapOf("title" to "血虚夹瘀", "content" to "血量不足且运行不畅，既有血虚的濡养不足，又有血瘀的阻滞不通。"),
            mapOf("title" to "精亏血少", "content" to "肾精亏虚，化生血液不足，导致血行干涩，多为虚证表现。")
        )

        // 其他类型：平和
        else -> listOf(
            mapOf("title" to "平和", "content" to "阴阳调和，气血充足，脏腑功能正常，身体处于健康或相对平衡状态。")
        )
    }
}

/**
 * 测试方法：生成模拟心率数据用于测试
 */
fun generateMockHeartRateData(baseHeartRate: Int): List<Double> {
    // Produces exactly 20 values, each baseHeartRate plus a uniform offset in [−10, 10), clamped
    // to 50..130. A base of 125 gives values from 115 up to 130; a base of 30 gives all 50s.
    val mockData = mutableListOf<Double>()
    // The default generator is used without a fixed seed, so each call returns different data.
    val random = Random.Default
    
    // 生成20个数据点
    for (i in 0 until 20) {
        val variation = random.nextDouble(-10.0, 10.0)
        val heartRateValue = baseHeartRate + variation
        mockData.add(heartRateValue.coerceIn(50.0, 130.0))
    }
    
    return mockData
}

/**
 * 生成模拟时间戳数据
 */
fun generateMockTimestamps(dataCount: Int): List<Long> {
    // Timestamps ascend in 1500 ms steps and end at the current time; for dataCount 3 they are now
    // − 3000, now − 1500 and now. A count of zero or less returns an empty list.
    val now = System.currentTimeMillis()
    val timestamps = mutableListOf<Long>()
    
    // The Int step count is multiplied by 1500L, so the product is a Long and large counts do not
    // overflow Int.
    for (i in 0 until dataCount) {
        // 每点间隔1500ms，最后一点为当前时间
        val timestamp = now - (dataCount - i - 1) * 1500L
        timestamps.add(timestamp)
    }
    
    return timestamps
}

/**
 * 脉象特征：分析结果的特征描述，无分析时为平脉特征
 */
fun generatePulseFeatures(pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): List<String> =
    pulseAnalysis?.characteristics ?: PulseWaveformAnalyzer.PulseType.NORMAL.characteristics

/**
 * 生成脉象数据描述
 */
fun generatePulseData(heartRate: Int, pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): Map<String, String> {
    // Rate bands: below 60 is 偏慢, 60–99 is 正常, 101–119 is 偏快, and 120 or above is 过快. For example,
    // 72 gives 正常 and 110 gives 偏快.
    val rateDescription = when {
        heartRate < 60 -> "偏慢"
        heartRate in 60..99 -> "正常"
        heartRate in 101..119 -> "偏快"
        heartRate >= 120 -> "过快"
        else -> "正常"
    }
    
    // A null analysis and any strength other than WEAK, STRONG or VERY_STRONG both give 适中.
    val strengthDescription = if (pulseAnalysis != null) {
        when (pulseAnalysis.pulseStrength) {
            PulseWaveformAnalyzer.PulseStrength.WEAK -> "偏弱"
            PulseWaveformAnalyzer.PulseStrength.STRONG -> "偏强"
            PulseWaveformAnalyzer.PulseStrength.VERY_STRONG -> "过强"
            else -> "适中"
        }
    } else "适中"
    
    // Only IRREGULAR and INTERMITTENT rhythms change the trend; every other rhythm, and a null
    // analysis, gives 平稳.
    val trendDescription = if (pulseAnalysis != null) {
        when (pulseAnalysis.pulseRhythm) {
            PulseWaveformAnalyzer.PulseRhythm.IRREGULAR -> "不稳"
            PulseWaveformAnalyzer.PulseRhythm.INTERMITTENT -> "间歇"
            else -> "平稳"
        }
    } else "平稳"
    
    // Callers read the three descriptions by these exact string keys.
    return mapOf(
        "rateDescription" to rateDescription,
        "strengthDescription" to strengthDescription,
        "trendDescription" to trendDescription
    )
}
