/*
 * Builds a Compose form for entering a phone number and a verification code. CustomTextField wraps
 * BasicTextField with a rounded light background, a fixed text style, single-line input and a
 * placeholder overlay. InputPhoneCode stacks two of these fields, putting the second in a row with
 * a divider and an action label. The phone, code and countdown values arrive as value-and-setter
 * pairs, so the caller owns the state and this code only reads it and reports changes. Once the
 * caller sets the countdown flag to true, a 60-second ticker runs and clears the flag itself when
 * it reaches zero.
 */
package app.ui.components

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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.AppUtils
import app.util.AppUtils.clickableWithLightScale
import kotlinx.coroutines.delay

@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType,
    // contentColor 当前未被使用
    contentColor: Color,
    placeholderColor: Color,
    cursorColor: Color
) {
    // The caller's modifier is widened to full width, given the rounded background, and then fixed
    // at a 60.dp height.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = AppUtils.backgroundRounded(20f, modifier.fillMaxWidth(), Color(0xFFFFFDFA))
            .height(60.dp),
        textStyle = TextStyle(
            color = Color(0xFF333333),
            fontSize = 16.sp
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder shows only while value is empty. Because it is drawn before
                // innerTextField in the same CenterStart Box, the cursor and typed text sit on top
                // of it.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = TextStyle(
                            color = placeholderColor,
                            fontSize = 16.sp
                        )
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Nothing here starts the countdown. onGetCodeClick only receives the phone number, and the caller
 * must flip the flag through the setter in isCountingDownState.
 */
@Composable
fun InputPhoneCode(
    modifier: Modifier,
    phoneState: Pair<String, (String) -> Unit>,
    codeState: Pair<String, (String) -> Unit>,
    onGetCodeClick: (String) -> Unit,
    isCountingDownState: Pair<Boolean, (Boolean) -> Unit>
) {
    val (phoneNumber, onPhoneChange) = phoneState
    val (verificationCode, onCodeChange) = codeState

    // 定义颜色变量
    val PHONE_NUMBER_COLOR = Color(0xFFFFFDFA)         // 最外层背景
    val PHONE_CODE_INPUT_COLOR = Color(0xFFA34040)     // 按钮文字颜色、光标颜色
    val PHONE_CODE_INPUT_COLOR_TEXT = Color(0xFFBFAFA6)// 通用文字颜色

    // 倒计时逻辑
    var countdownNumbers by remember { mutableIntStateOf(60) }
    val (isCountingDown, onCountingDownChange) = isCountingDownState

    // Keying on isCountingDown restarts the coroutine whenever the flag changes. If the flag turns
    // false mid-count, the loop is cancelled and the counter stays where it stopped. That stale
    // value is only shown while counting, and the next true resets it.
    LaunchedEffect(isCountingDown) {
        if (isCountingDown) {
            countdownNumbers = 60
            // Each pass waits 1000 ms before decrementing. The label therefore reads 60s at first,
            // 59s after one second, and so on down to 1s. After 60 passes it reaches 0 and the
            // loop exits.
            while (countdownNumbers > 0) {
                delay(1000L)
                countdownNumbers--
            }
            // This runs only when the loop finishes; a cancelled effect never reaches it.
            onCountingDownChange(false)
        }
    }

    // The caller's modifier applies to the whole column. The two inner fields build their own
    // modifiers instead of taking it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // --- 手机号输入框 (第一个) ---
        CustomTextField(
            value = phoneNumber,
            onValueChange = { onPhoneChange(it) },
            placeholder = "输入手机号",
            keyboardType = KeyboardType.Phone,
            // 对应你的颜色：
            contentColor = PHONE_NUMBER_COLOR,
            placeholderColor = PHONE_CODE_INPUT_COLOR_TEXT,
            cursorColor = PHONE_CODE_INPUT_COLOR
        )

        // 间距
        Spacer(modifier = Modifier.height(16.dp))

        // --- 验证码输入框 (第二个) ---
        Row(
            modifier = AppUtils.clipRounded(Modifier.fillMaxWidth().height(56.dp), 20f)
                .background(PHONE_NUMBER_COLOR), // 背景色
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 左侧输入框
            CustomTextField(
                value = verificationCode,
                onValueChange = { onCodeChange(it) },
                placeholder = "验证码",
                modifier = Modifier.weight(1f), // 注意：这里需要带上 .weight(1f) 让它自适应 Row
                keyboardType = KeyboardType.Number,
                // 对应你定义的变量
                contentColor = Color.Transparent,
                placeholderColor = PHONE_CODE_INPUT_COLOR_TEXT,
                cursorColor = PHONE_CODE_INPUT_COLOR
            )

            // 分割线
            VerticalDivider(
                modifier = Modifier.height(40.dp),
                thickness = 1.dp,
                color = Color(0xFFE6E1DC)
            )

            // 右侧文字
            val actionText = when {
                // For example, after three ticks this reads "已发送(57s)".
                isCountingDown -> "已发送(${countdownNumbers}s)"
                else -> "获取验证码"
            }

            // The click handler sends the phone number as it stands at that moment.
            // !isCountingDown is passed alongside it, and the text color also switches to the
            // muted tone while counting.
            Text(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .clickableWithLightScale(
                        { onGetCodeClick(phoneNumber) },
                        !isCountingDown
                    ),
                text = actionText,
                color = if (isCountingDown) PHONE_CODE_INPUT_COLOR_TEXT else PHONE_CODE_INPUT_COLOR,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }


    }
}
