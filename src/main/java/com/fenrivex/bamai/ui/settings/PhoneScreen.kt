/*
 * Renders the phone-binding settings screen and picks one of two layouts from whether the current
 * user already has a bound phone. PhoneScreen reads the phone number from userManager as
 * lifecycle-aware state and asks userManager.isBindPhone() for the bound flag. When unbound, it
 * shows InputPhoneCode and UnBondButtons, checks the input locally with toasts, and then hands it
 * to onSendCode or bindPhone. When bound, it shows PhoneIsBond and BondButtons. All sending and
 * binding work is left to the caller's lambdas, and both layouts share one logout confirmation
 * dialog through the showLogoutDialog flag.
 */
package com.fenrivex.bamai.ui.settings

import android.widget.Toast
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.PageBackground
import app.ui.components.CustomDialog
import app.ui.components.InputPhoneCode
import app.util.AppUtils.clickableWithMediumScale
import app.login.CustomCheckbox
import app.login.PrivacyAgreementText

@Preview(showBackground = true)
@Composable
private fun PhoneScreenPreview() {
    // The preview passes a fixed sample number so the bound layout can be seen without
    // userManager.
    PhoneIsBond("12345678910")
}

/**
 * 已绑定手机号
 */
@Composable
private fun PhoneIsBond(phone: String) {
    // The 90dp top padding adds to whatever sits above this column; in PhoneScreen that is the
    // header image.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 90.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "已绑定手机号",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF695A52),
            fontSize = 18.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The number is shown exactly as passed, with no masking or formatting.
        Text(
            text = phone,
            modifier = Modifier
                .fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 30.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            text = "一个手机号仅可绑定一个账号",
            modifier = Modifier
                .fillMaxWidth(),
            color = Color(0xFF695A52),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun PhoneScreenPreview2() {
    // The preview relies on the default no-op lambdas, so tapping does nothing here.
    BondButtons()
}

/**
 * 退出、更换手机号和注销账号
 */
@Composable
fun BondButtons(
    onExit: () -> Unit = {},
    onChange: () -> Unit = {},
    onLogout: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both buttons have a fixed 160dp width, so SpaceAround only splits the leftover row width
        // into equal gaps around and between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // contentAlignment is TopStart, but the Text's own align(Alignment.Center) overrides
            // it, so the label is centred in the 48dp pill.
            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(48.dp)
                    .background(Color(0xFFC7BDB1), RoundedCornerShape(100.dp))
                    .clickableWithMediumScale({
                        onExit()
                    }), contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "退出",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(48.dp)
                    .background(Color(0xFFAE8772), RoundedCornerShape(100.dp))
                    .clickableWithMediumScale({
                        onChange()
                    }),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "更换手机号",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp, fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Padding comes before clickableWithMediumScale, so the 17dp and 29dp margins are not part
        // of the tappable area.
        Text(
            text = "注销账号",
            modifier = Modifier
                .padding(top = 17.dp, bottom = 29.dp)
                .align(Alignment.CenterHorizontally)
                .clickableWithMediumScale({ onLogout() }),
            color = Color(0xFFAE8772),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * 手机号绑定界面
 */
@Composable
fun PhoneScreen(
    onBack: () -> Unit = {},
    onSendCode: (String) -> Unit = {},
    onLogout: () -> Unit = {},
    onChangePhone: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
    onAgreementClick: () -> Unit = {},
    bindPhone: (String, String) -> Unit,
    isCountingDownState: Pair<Boolean, (Boolean) -> Unit>
) {
    // The composable context is kept to start LogoutActivity from the bound layout.
    val context = LocalContext.current
    // The phone is nullable and is collected only while the lifecycle is at least started; each
    // emission recomposes the screen.
    val phone by userManager.phone.collectAsStateWithLifecycle()
    // The bound flag is a plain call, not state, so it is re-read on each recomposition of
    // PhoneScreen, such as when the phone flow emits.
    val isBound = userManager.isBindPhone()
    // These flags and inputs use remember, not rememberSaveable, so they reset to their defaults
    // when the activity is recreated.
    var showLogoutDialog by remember { mutableStateOf(false) }
    // This mirrors the checkbox that UnBondButtons owns, fed through its onCheckedChange; both
    // start false, so they begin in step.
    var bondRegisterAgreement by remember { mutableStateOf(false) }
    var inputPhone by remember { mutableStateOf("") }
    var inputCode by remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PageBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
        ) {
            // The back button is drawn over the header image, and statusBarsPadding moves only the
            // button below the status bar.
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(R.drawable.bg_login_header),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                IconButton(
                    onClick = { onBack() },
                    modifier = Modifier.statusBarsPadding()
                ) { Image(painterResource(R.drawable.nav_icon_back), "返回") }
            }

            // 绑定手机号
            if (!isBound) {
                Spacer(modifier = Modifier.height(18.dp))
                // Each Pair carries the current text and its setter, so the typed values live
                // here, where onBondClick later reads them.
                InputPhoneCode(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    phoneState = inputPhone to { inputPhone = it },
                    codeState = inputCode to { inputCode = it },
                    onGetCodeClick = {
                        when {
                            // The checks run in order and only the first match fires: "" gives the
                            // empty-number toast; a 7-character entry gives the wrong-number
                            // toast; only exactly 11 characters reach onSendCode. Only the length
                            // is checked, not the characters.
                            it.isBlank() -> Toast.makeText(
                                BamaiApplication.context,
                                "请输入手机号",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            it.length != 11 -> Toast.makeText(
                                BamaiApplication.context,
                                "请输入正确的手机号",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            else -> onSendCode(it)
                        }
                    },
                    isCountingDownState = isCountingDownState
                )
            } else {
                // A bound user with a null phone shows nothing here. The !! is needed because a
                // delegated property cannot be smart-cast after the null check.
                if (phone != null)
                    PhoneIsBond(phone = phone!!)
            }

            if (isBound) {
                // The weighted spacer takes all the height left in the column, which pushes
                // BondButtons to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                BondButtons(
                    onExit = { showLogoutDialog = true },
                    onChange = { onChangePhone() },
                    onLogout = { context.startActivity(LogoutActivity.createIntent(context)) }

                )
            } else {
                // weight(1f) gives UnBondButtons the remaining height, and its Arrangement.Bottom
                // then sets the checkbox and button at the bottom of that space.
                UnBondButtons(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    text = "绑定手机号",
                    onCheckedChange = { bondRegisterAgreement = it },
                    onBondClick = {
                        when {
                            // Checks run as agreement, then phone, then code, with one toast per
                            // tap. The 11-character rule applies only to sending a code, so
                            // bindPhone receives the phone text as typed.
                            !bondRegisterAgreement -> Toast.makeText(
                                BamaiApplication.context,
                                "请先阅读并同意隐私政策和用户协议",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            inputPhone.isBlank() -> Toast.makeText(
                                BamaiApplication.context,
                                "请输入手机号",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            inputCode.isBlank() -> Toast.makeText(
                                BamaiApplication.context,
                                "请输入验证码",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            else -> bindPhone(
                                inputPhone,
                                inputCode,
                            )
                        }
                    },
                    onPrivacyClick = { onPrivacyClick() },
                    onAgreementClick = { onAgreementClick() },
                )

                // This entry appears only in the unbound layout; the bound layout opens the same
                // dialog through BondButtons' exit button.
                Text(
                    text = "退出登录",
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickableWithMediumScale({ showLogoutDialog = true }),
                    color = Color(0xFFAE8772),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    // 退出登录确认弹窗
    if (showLogoutDialog) {
        // The dialog is emitted after the screen Box, outside it, and depends only on
        // showLogoutDialog. Confirming clears the flag before calling onLogout; cancelling and
        // dismissing only clear it.
        CustomDialog(
            onConfirmClick = {
                showLogoutDialog = false
                onLogout()
            },
            onDismissRequest = { showLogoutDialog = false },
            onCancelClick = { showLogoutDialog = false }
        )
    }
}

/**
 * 未绑定时的协议勾选与绑定按钮
 */
@Composable
fun UnBondButtons(
    modifier: Modifier = Modifier,
    text: String,
    onCheckedChange: (Boolean) -> Unit = {},
    onBondClick: () -> Unit,
    onPrivacyClick: () -> Unit = {},
    onAgreementClick: () -> Unit = {}
) {
    // This composable owns the checkbox value, and the caller only hears about changes; a caller
    // cannot set it from outside.
    var bondAgreement by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The local value is updated before the caller is notified, so the box redraws even if the
        // caller ignores the change.
        CustomCheckbox(
            checked = bondAgreement,
            onCheckedChange = {
                bondAgreement = it
                onCheckedChange(it)
            }) {
            Spacer(modifier = Modifier.width(5.dp))
            PrivacyAgreementText(
                onPrivacyClick, onAgreementClick, Modifier.padding(end = 5.dp)
            )
        }

        Spacer(modifier = Modifier.height(18.dp))
        // Padding comes before background, so the pill is inset 20dp on each side, and because the
        // click modifier follows both, only the visible pill responds.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color(0xFFAE8772), RoundedCornerShape(100.dp))
                .clickableWithMediumScale(onBondClick), contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // This bottom gap keeps the button 30dp above the next item; in PhoneScreen that is the
        // logout text.
        Spacer(modifier = Modifier.height(30.dp))
    }
}
