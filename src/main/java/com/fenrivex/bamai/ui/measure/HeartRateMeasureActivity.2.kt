package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.ui.measure.SignalQualityAssessment.SignalQuality
import com.fenrivex.bamai.ui.theme.ThemeColors

// 心率测量界面
@Composable
fun HeartRateMeasureScreen(
    countdown: Int,
    currentHeartRate: Float,
    status: String,
    isWaveformVisible: Boolean,
    isWaveformRemain: Boolean,
    finalResult: Boolean,
    isButtonEnabled: Boolean,
    signalQuality: SignalQuality,
    waveformDataManager: WaveformDataManager,
    isFingerDetected: Boolean,
    canDetectFinger: Boolean,
    finalBpmResult: PulseResultModel?,
    onBackClick: () -> Unit,
    onStartMeasurement: () -> Unit,
    onStopMeasurement: () -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xFFF8F6F1))
            .imePadding(), // 当键盘弹出时，推动内容上移
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 导航栏
        CustomMeasureNavigationBar(onBackClick)

        // The list takes the space below the navigation bar, and navigationBarsPadding keeps its
        // last item clear of the system navigation bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.contentBackground)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 头区
            item {
                MeasurementHeaderView(currentHeartRate, isFingerDetected, canDetectFinger, isWaveformRemain, finalResult)
            }

            // 指导图
            item {
                // Arguments are positional: isFingerDetected fills showWaveform, finalResult fills
                // waveformVisible and status fills message. Reordering the parameters of
                // MeasurementGuideView would silently swap the two Booleans.
                MeasurementGuideView(isFingerDetected, finalResult, waveformDataManager, status)
            }

            // 警告
            item {
                // The disclaimer is the last list item, so it scrolls with the content rather than
                // staying pinned.
                Text(
                    text = "*非医疗专业设备检测的结果仅供参考，请勿用作自行诊断或治疗的依据*",
                    color = Color(0xFFCA4B4B),
                    fontSize = 10.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 40.dp)
                        .padding(bottom = 8.dp, top = 0.dp)
                        .navigationBarsPadding()
                )
            }
        }

    }

}

@Preview(

    showBackground = true
)
@Composable
private fun MeasurePagePreview() {
    // Only the guide view is previewed, with a fresh WaveformDataManager, so the preview needs no
    // measurement state or callbacks.
    MeasurementGuideView(
        showWaveform = true,
        waveformVisible = false,
        waveformDataManager = WaveformDataManager(),
        message = "正在测量"
    )
}
