package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.smart.R
import kotlinx.coroutines.delay

/**
 * 测量指导视图
 */
@Composable
fun MeasurementGuideView(isStart:Boolean,
                         noPulse:Boolean,
                         waveformDataManager: WaveformDataManager,
                         status: String
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Kept outside the isStart branch so the last pen offset survives when the waveform leaves
        // and re-enters composition; only the waveform callback writes it.
        var pointerLocation by remember { mutableStateOf(0f.dp) }

        if (isStart) {
            // Remembered inside the started branch, so when isStart turns false this state is
            // dropped and the next start shows the first tip again.
            var currentTextIndex by remember { mutableIntStateOf(0) }

            // 每3秒切换一次提示文字
            LaunchedEffect(key1 = true) {

                if (!isStart) {
                    return@LaunchedEffect
                }
                // The first tip stays up for 3 seconds before the first switch.
                delay(3000)

                // Must equal the number of cases handled below; a larger value would make some
                // turns show no tip text.
                val maxIndex = 2

                // Ends only through cancellation of the effect, since the loop has no exit
                // condition.
                while(true) {
                    // Alternates 0 and 1, for example (1 + 1) % 2 = 0.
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
                // The 5dp padding inside the white outer card leaves a white margin around the
                // bordered inner panel.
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
                    // Drawn before the text, so the text is layered on top of the background
                    // picture.
                    Image(
                        painter = painterResource(id = R.drawable.home_time_bg),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )

                    // There is no else branch, so any index other than 0 or 1 leaves the card
                    // without text.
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

                    // noPulse is read only while not measuring; during measurement the rotating
                    // tips are shown instead.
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
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Reports the pen position through onOffsetDpChanged, which moves the pen image
                // below.
                RealtimeWaveformView(
                    waveformDataManager, modifier = Modifier
                        .height(200.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    onOffsetDpChanged = {
                        pointerLocation = it
                    }
                )

                // Pinned to the right edge and vertically centred; pointerLocation shifts it up or
                // down from the centre.
                Image(
                    painter = painterResource(id = R.drawable.icon_measure_move),
                    contentDescription = "笔尖",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .offset(y = pointerLocation)
                )
            }
        } else {
            // Coil needs a Context to build the request for the animated guide drawable.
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
