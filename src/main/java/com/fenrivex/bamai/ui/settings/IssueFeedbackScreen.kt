/*
 * Builds a Compose screen for sending issue feedback: a top bar with a back button, a multi-line
 * feedback box capped at 1500 characters, a one-line contact box, and a submit button pinned to
 * the bottom. The two typed values live in local remembered state. Submission and tips go through
 * IssueFeedbackViewModel, whose uiState flow the screen collects. When that state reports success,
 * an effect resets the view model and calls the caller's onSendClick. A preview renders the screen
 * with a newly built view model and empty callbacks.
 */
package com.fenrivex.bamai.ui.settings

import android.util.Log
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import app.ui.components.MainButton

/**
 * Hosts the whole form. onBackClick is wired only to the top bar, while onSendClick is called both
 * from the submit button and from the success effect.
 */
@Composable
fun IssueFeedbackScreen(
    issueFeedbackViewModel: IssueFeedbackViewModel,
    onBackClick: () -> Unit,
    onSendClick: () -> Unit
) {
    // Collecting the flow as State makes each new uiState value trigger recomposition, which lets
    // the LaunchedEffect key below see changes to isSuccess.
    val uiState = issueFeedbackViewModel.uiState.collectAsState()
    // Plain remember keeps the typed text across recompositions but not across activity
    // recreation, such as a rotation, where both fields start empty again.
    val content = remember { mutableStateOf("") }
    val contact = remember { mutableStateOf("") }
    
    // 监听状态变化
    LaunchedEffect(uiState.value.isSuccess) {
        // The effect restarts each time isSuccess changes in either direction, so this check
        // limits the work to a change to true; a change back to false does nothing.
        if (uiState.value.isSuccess) {
            // The reset is requested before onSendClick runs, while this screen is still composed.
            issueFeedbackViewModel.resetState()
            Log.e("TAG", "反馈成功")
            onSendClick()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.pageBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Status and navigation bar padding keep the top bar and the bottom button clear of the
        // system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题栏
            IssueFeedbackTopBar(
                onBackClick = { onBackClick() }
            )

            Spacer(modifier = Modifier.height(24.dp))

            // 反馈内容标题
            Text(
                text = "反馈内容",
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // 反馈内容输入框
            TextField(
                value = content.value,
                onValueChange = { newValue ->
                    if (newValue.length <= 1500) {
                        // An edit that would make the text longer than 1500 characters is dropped
                        // whole, so a long paste is rejected rather than trimmed. For example,
                        // 1490 existing characters plus a 20-character paste gives 1510, so the
                        // text stays at 1490.
                        content.value = newValue
                    }
                }, // 文本变化回调
                leadingIcon = null,
                trailingIcon = null,
                placeholder = {
                    Text(
                        text = "1.说明出现问题的界面和使用场景\n" +
                                "2.提供问题位置更好地提升沟通效率\n" +
                                "3.由于团队人力有限，请留下联系方式，我们会尽快在2-4个工作日内与您联系！",
                        color = Color(0xFFCABFB2),
                        fontSize = 14.sp
                    )
                },
                supportingText = {
                    Text(
                        text = "${content.value.length}/1500",
                        modifier = Modifier.fillMaxWidth(),
                        color = if (content.value.length > 1500) Color.Red else Color(0xFFCABFB2),
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                },
                isError = false,
                visualTransformation = VisualTransformation.None, // 视觉转换
                maxLines = 5,
                shape = RoundedCornerShape(20.dp), // 设置输入框形状
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFFFFDFB),
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ), // 设置输入框颜色
                modifier = Modifier
                    .fillMaxWidth()
                    .height(190.dp)
                    .padding(start = 20.dp, end = 20.dp, top = 18.dp, bottom = 0.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // 联系方式标题
            Text(
                text = "联系方式",
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // 联系方式输入框
            TextField(
                value = contact.value,
                onValueChange = { contact.value = it }, // 文本变化回调
                leadingIcon = null,
                trailingIcon = null,
                placeholder = {
                    Text(
                        text = "手机号码",
                        color = Color(0xFFCABFB2),
                        fontSize = 14.sp
                    )
                },
                isError = false,
                visualTransformation = VisualTransformation.None, // 视觉转换
                maxLines = 1,
                shape = RoundedCornerShape(20.dp), // 设置输入框形状
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFFFFDFB),
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ), // 设置输入框颜色
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 18.dp, bottom = 0.dp)
            )

            // Weight 1 takes all vertical space left over in the Column, pushing the submit button
            // and the last spacer to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // 提交按钮
            MainButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "提交",
                onClick = {
                    if(content.value.isNotBlank() && contact.value.isNotBlank()){
                        // Both fields must contain at least one non-whitespace character. Text
                        // made only of spaces or newlines counts as empty and goes to the tip
                        // branch instead.
                        issueFeedbackViewModel.submitFeedback("1", content.value, contact.value)
                    }else{
                        Log.e("TAG", "请填写完整信息")
                        // The tip text is handed to the view model, which decides how it is shown.
                        // The onSendClick call below runs after this branch too, just as it does
                        // after a submit.
                        issueFeedbackViewModel.showTip("请填写完整后提交")
                    }
                    onSendClick()
                }
            )

            // Keeps a 24 dp gap between the button and the navigation bar padding.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * 问题反馈标题栏
 */
@Composable
fun IssueFeedbackTopBar(
    onBackClick: () -> Unit
) {
    // The back button and the trailing spacer are both 60 by 44 dp. This makes the weighted title
    // between them centred on the full row width, not on the space to the right of the button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 返回按钮
        IconButton(
            modifier = Modifier.size(60.dp, 44.dp),
            onClick = onBackClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.nav_icon_back),
                contentDescription = "返回",
                modifier = Modifier.size(24.dp)
            )
        }

        // 标题
        Text(
            text = "问题反馈",
            modifier = Modifier.weight(1f),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // 占位空间
        Spacer(modifier = Modifier.size(60.dp, 44.dp))
    }
}

/**
 * The preview needs a view model instance, so it builds one directly with the no-argument
 * constructor.
 */
@Preview
@Composable
fun IssueFeedbackScreenPreview() {
    val model = IssueFeedbackViewModel()
    IssueFeedbackScreen(
        issueFeedbackViewModel = model,
        onBackClick = {},
        onSendClick = {}
    )
}
