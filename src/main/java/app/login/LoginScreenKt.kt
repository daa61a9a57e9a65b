/*
 * Builds the Compose login screen: a header image, a phone-and-code input, an agreement checkbox,
 * a login button, an optional error line and two links that start other activities. LoginScreen
 * owns the typed name, the code and the checkbox state through remember, and reports every user
 * action upward through callbacks. CustomCheckbox, PrivacyAgreementText and PrivacyAgreeButton
 * hold no state of their own, so what they show depends only on the arguments LoginScreen passes
 * in. The login tap is not blocked by the checkbox here; the caller learns the agreement state
 * only through onAgreeClick.
 */
package app.login

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.InputPhoneCode
import app.util.AppUtils.clickableWithLightScale
import app.util.AppUtils.clickableWithMediumScale
import app.ui.modifier.AppUtils.clipRounded
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.login.LoginIdActivity
import com.fenrivex.bamai.ui.register.RegisterActivity
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * A stateless toggle: a tap calls onCheckedChange with the negation of checked, so the icon
 * changes only once the caller passes a new checked value back in.
 */
@Composable
fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ()-> Unit
) {
    Row(
        modifier = modifier.clickableWithLightScale(
            onClick = { onCheckedChange(!checked) }
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // 自定义图标
        Image(
            painter = painterResource(
                id = if (checked) R.drawable.icon_login_check else R.drawable.icon_login_uncheck
            ),
            contentDescription = "Checkbox",
            modifier = modifier.size(16.dp)
        )
        // Content is drawn to the right of the icon, and taps on content that is not itself
        // clickable reach the Row's click handler and toggle the box.
        content()
    }
}

/**
 * Everything the user types is kept here and read only when a callback fires. For example, a tap
 * on login sends the current loginName and loginPass values, not values cached at an earlier
 * point.
 */
@Composable
fun LoginScreen(
    modifier: Modifier,
    isLoggingIn: Boolean,
    loginError: String?,
    onAgreeClick: (Boolean) -> Unit,
    onGetCodeClick: (String) -> Unit,
    onLoginClick: (String, String) -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    isCountingDownState: Pair<Boolean, (Boolean) -> Unit>
) {
    val context = LocalContext.current
    // Kept with remember, so it survives recomposition but not a configuration change. It mirrors
    // only this screen's checkbox clicks and is never read from isLoggingIn.
    val showPrivacyDialog = remember { mutableStateOf(false) }
    // Both fields start empty and are handed to InputPhoneCode as (value, setter) Pairs, so the
    // child edits state that this screen owns.
    val loginName = remember { mutableStateOf("") }
    val loginPass = remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundColor) // 设置背景色
    ) {
        // 主体内容
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.bg_login_header),
                contentDescription =  null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop // 裁剪图片以填满容器
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The two Pairs are positional arguments. The code callback ignores its own parameter
            // and forwards loginName.value, which is the same state the first Pair writes.
            InputPhoneCode(modifier = Modifier.padding(horizontal = 20.dp),
                loginName.value to { value -> loginName.value = value },
                loginPass.value to { value -> loginPass.value = value},
                onGetCodeClick = { phone ->
                    onGetCodeClick(loginName.value)
                },
                isCountingDownState)
            // A weighted spacer takes up the height left over in the Column, pushing the checkbox,
            // button and links toward the bottom under the header and input.
            Spacer(modifier = Modifier.weight(1f))
            // The local state is flipped before onAgreeClick runs, so the icon updates even when
            // the caller does nothing with the callback.
            CustomCheckbox(
                checked = showPrivacyDialog.value,
                onCheckedChange = { isChecked ->
                    showPrivacyDialog.value = isChecked
                    onAgreeClick(isChecked)
                }
            ) {
                PrivacyAgreementText(onPrivacyPolicyClick, onUserAgreementClick)
            }
            Spacer(modifier = Modifier.height(25.dp))
            // The button's busy state comes from isLoggingIn, not from the local checkbox state.
            PrivacyAgreeButton(
                onLoginClick = {
                    onLoginClick(loginName.value, loginPass.value)
                }, isLoggingIn = isLoggingIn
            )
            // The error line appears only for a non-null message. An empty string still adds the
            // 10 dp top padding.
            if (loginError != null) {
                Text(
                    loginError,
                    modifier = Modifier
                        .padding(top = 10.dp),
                    color = Color(0xFFA34040),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            // Both links start an activity with a plain Intent from LocalContext. This screen is
            // not finished here, so it stays below the new activity in the back stack.
            Text("没有账号？去注册", modifier = Modifier.padding(top = 10.dp)
                .clickableWithMediumScale(onClick = {
                    context.startActivity(Intent(context, RegisterActivity::class.java))
                }), color = Color(0xFFAE8772), fontSize = 12.sp)
            Spacer(modifier = Modifier.height(10.dp))
            Text("设备id登录", modifier = Modifier.padding(top = 10.dp)
                .clickableWithMediumScale(onClick = {
                    context.startActivity(Intent(context, LoginIdActivity::class.java))
                }), color = Color(0xFFAE8772), fontSize = 12.sp)
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/**
 * clipRounded comes before background in the chain, so the fill is clipped to the rounded shape.
 * indication = null removes the ripple, and a remembered MutableInteractionSource keeps the same
 * source across recompositions.
 */
@Composable
fun PrivacyAgreeButton(modifier: Modifier = Modifier, onLoginClick: ()-> Unit, isLoggingIn: Boolean) {
    // When isLoggingIn is true, the button shows a spinner and ignores taps; when it is false, it
    // shows the login label and calls onLoginClick.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clipRounded(22)
            .background(Color(0xFFAE8772)) // 背景色
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !isLoggingIn,
                onClick = onLoginClick
            ), contentAlignment = Alignment.Center
    ) {
        if (isLoggingIn) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Text("正在初始化...", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        } else {
            Text("登录", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Only the two bracketed titles have their own clickable, each with a separate remembered source
 * and no ripple. Inside CustomCheckbox, a tap on either title calls only its own callback, while a
 * tap on the plain text toggles the checkbox.
 */
@Composable
fun PrivacyAgreementText(onPrivacyPolicyClick: ()-> Unit, onUserAgreementClick: () -> Unit, modifier: Modifier = Modifier) {
    Row {
        Text(
            "我已阅读并同意",
            color = Color(0xFF333333),
            fontSize = 10.sp,
        )
        Text("《隐私政策》", fontSize = 10.sp,
            color = Color(0xFFA34040), fontWeight = FontWeight.Medium,
            modifier = Modifier.clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                onPrivacyPolicyClick()
            })
        Text("及", fontSize = 10.sp,
            color = Color(0xFF333333))
        Text("《用户协议》", fontSize = 10.sp,
            color = Color(0xFFA34040), fontWeight = FontWeight.Medium,
            modifier = Modifier.clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                onUserAgreementClick()
            })
    }
}
