/*
 * Builds the screen for moving the account to a new phone number: a back button, a heading, a
 * phone and code input, a notice showing the current number, and a bind button row with agreement
 * links. Input text and the agreement flag live in remembered Compose state inside
 * ChangePhoneScreen. Two private checks sit between the UI and the caller's callbacks.
 * validatePhoneAndSend guards the code request, and submitPhoneAndCode guards the final bind. Each
 * failed check shows a short toast through the application context and stops before the callback.
 */
package com.fenrivex.bamai.ui.settings

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import app.ui.components.InputPhoneCode

/**
 * 更换手机号页：用户主动更换登录手机号并重新绑定。
 */
@Composable
fun ChangePhoneScreen(
    onBackClick: () -> Unit = { },
    onGetCodeClick: (String) -> Unit = {},
    bindPhone: (String, String) -> Unit,
    onPrivacyClick:()->Unit = {},
    onAgreementClick:()->Unit = {},
    isCountingDownState: Pair<Boolean , (Boolean)->Unit>
) {
    // Collected with lifecycle awareness, so the notice text below recomposes whenever
    // userManager.phone emits a new number.
    val currentPhone by userManager.phone.collectAsStateWithLifecycle()
    // These are plain remember states, not rememberSaveable, so typed input and the agreement flag
    // survive recomposition but reset when the screen leaves composition.
    val newPhone = remember { mutableStateOf("") }
    val newPhoneCode = remember { mutableStateOf("") }
    // Starts false, so binding is refused with the agreement toast until UnBondButtons reports a
    // checked state through onCheckedChange.
    val agreed = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.pageBackground)
    ) {
        // 右上角装饰图
        Image(
            painter = painterResource(R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp, end = 0.dp)
                .size(width = 131.dp, height = 153.dp),
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding()
        ) {
            // 返回按钮
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.statusBarsPadding()
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "返回",
                    tint = Color.White
                )
            }

            Text(
                text = "换绑手机号",
                color = Color(0xFF333333),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 30.dp, top = 24.dp, bottom = 8.dp)
            )

            Text(
                text = "请输入新的手机号并验证",
                color = Color(0xFFAE8772),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 30.dp, bottom = 24.dp)
            )

            // Each state pair couples the current value with a setter that writes back into the
            // remembered state. The code request is wrapped by validatePhoneAndSend.
            // isCountingDownState is passed through unchanged from the caller.
            InputPhoneCode(
                modifier = Modifier.padding(horizontal = 20.dp),
                phoneState = newPhone.value to { newPhone.value = it },
                codeState = newPhoneCode.value to { newPhoneCode.value = it },
                onGetCodeClick = { validatePhoneAndSend(it, onGetCodeClick) },
                isCountingDownState = isCountingDownState
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                text = buildAnnotatedString {
                    // Each span below copies this shared 14sp bold style and overrides only the
                    // color. The three parts keep the same size and weight and differ only in
                    // tint.
                    val style =boldChange
                    withStyle(
                        style = style.copy(
                            color = Color(0xFF695A52),
                        )
                    ){
                        append("更换手机号后，")
                    }
                    withStyle(
                        style = style.copy(
                            color = Color(0xFFCA4B4B),
                        )
                        ){
                        append("原手机号VIP权益全部清空")
                    }
                    withStyle(
                        style = style.copy(
                            color = Color(0xFF695A52),
                        )
                    ){
                        // The current number is interpolated at composition time and refreshes as
                        // currentPhone changes.
                        append("\n下次登录可使用新手机号登录\n当前绑定手机号为：${currentPhone}")
                    }
                },
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )

            // weight(1f) lets this row take whatever height the Column has left after the fixed
            // elements above.
            UnBondButtons(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = "换绑手机号",
                onCheckedChange = {
                    agreed.value = it
                },
                onBondClick = {
                    submitPhoneAndCode(
                        bindPhone, agreed,
                        newPhone,
                        newPhoneCode
                    )
                },
                onPrivacyClick = onPrivacyClick,
                onAgreementClick = onAgreementClick,
            )
        }
    }
}

// 校验手机号后再请求验证码
private fun validatePhoneAndSend(s: String, onGetCodeClick: (String) -> Unit) {
    // A blank number stops here with a toast, and onGetCodeClick is never called.
    if (s.isBlank()) {
        // Uses the application instance as the toast context, so no Activity reference is needed
        // here.
        Toast.makeText(BamaiApplication.instance, "请输入手机号", Toast.LENGTH_SHORT).show()
        return
    }
    // Only the length is checked. A 10-character entry gets this toast, while any 11-character
    // entry reaches onGetCodeClick.
    if (s.length != 11) {
        Toast.makeText(BamaiApplication.instance, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
        return
    }
    onGetCodeClick(s)
}

private fun ignorePreviewToggle(state: Boolean) {

}
private fun ignorePhoneAndCode(phone:String, code:String) {
}



/**
 * Checks run in a fixed order: agreement first, then a blank phone, then a blank code. Each click
 * shows at most one toast, and bindPhone runs only when every check passes.
 */
private fun submitPhoneAndCode(
    bindPhone: (String, String) -> Unit,
    agreed: MutableState<Boolean>,
    newPhone: MutableState<String>,
    newPhoneCode: MutableState<String>
) {
    // Example: agreed true, phone "13800138000", code blank. The phone check passes, the code
    // check shows the code toast, and bindPhone is not called.
    if (agreed.value) {
        if (newPhone.value.isBlank()) {
            Toast.makeText(
                BamaiApplication.instance,
                "请输入手机号",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (newPhoneCode.value.isBlank()) {
            Toast.makeText(
                BamaiApplication.instance,
                "请输入验证码",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The phone is not length-checked here, unlike in validatePhoneAndSend, so it is forwarded
        // as typed.
        bindPhone(newPhone.value, newPhoneCode.value)
    }else{
        Toast.makeText(
            BamaiApplication.instance,
            "请先阅读并同意隐私政策和用户协议",
            Toast.LENGTH_SHORT
        ).show()
    }
}


@Preview(showBackground = true)
@Composable
private fun ChangePhoneScreenPreview() {
    // The preview fixes the countdown flag to true and leaves onBackClick and onGetCodeClick at
    // their empty defaults. The remaining callbacks point to the no-op functions in this file.
    ChangePhoneScreen(
        isCountingDownState = true to ::ignorePreviewToggle,
        bindPhone = ::ignorePhoneAndCode,
        onPrivacyClick = ::noOpPreviewCallback,
        onAgreementClick = ::noOpPreviewClick
    )
}

private fun noOpPreviewClick() {}
private fun noOpPreviewCallback() { }

/**
 * Shared base style for the notice spans, whose copies add their own colors.
 */
private val boldChange: SpanStyle =
    SpanStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
