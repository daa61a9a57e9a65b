/*
 * Builds the registration screen in Compose: a header image, the phone and code inputs, an
 * agreement checkbox and a register-and-login button, with a back button laid over the top corner.
 * Phone, code and agreement are held in remembered state inside this composable. The countdown
 * flag is owned by the caller and arrives as a value paired with its setter. The validator and the
 * submit handler receive the state holders themselves, so they read what was typed at the moment
 * of the tap.
 */
package app.register.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.PhoneInputValidator
import app.login.RegisterSubmitHandler
import app.login.CheckboxToggleHandler
import app.login.CustomCheckbox
import app.util.AppUtils.clickableWithMediumScale
import app.ui.components.InputPhoneCode
import app.login.PrivacyAgreementText
import app.ui.modifier.AppUtils
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * 注册页面
 */
@Composable
fun RegisterScreen(
        onBackClick: (() -> Unit)?,
        onAgreeClick: (Boolean) -> Unit,
        onGetCodeClick: (String) -> Unit,
        onButtonClick: (phone: String, code: String) -> Unit,
        onPrivacyPolicyClick: () -> Unit,
        onUserAgreementClick: () -> Unit,
        isCountingDownState: Pair<Boolean, (Boolean) -> Unit>,
) {
    val context = LocalContext.current

    // Each field is remembered, so it survives recomposition but resets when the screen leaves
    // composition. Reading .value here subscribes this composable, so typing or toggling redraws
    // it.
    val agreedState = remember { mutableStateOf(false) }
    val agreed = agreedState.value

    val phoneState = remember { mutableStateOf("") }
    val phone = phoneState.value

    val codeState = remember { mutableStateOf("") }
    val code = codeState.value

    Box(
            modifier = Modifier.fillMaxSize().background(color = ThemeColors.background),
            contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.bg_login_header), contentDescription = null)

            Spacer(modifier = Modifier.Companion.height(18.dp))

            // Each input gets a Pair of its current value and a setter that writes back to state.
            // The validator is keyed on context and onGetCodeClick, so a new callback from the
            // parent builds a fresh validator instead of keeping a stale reference.
            InputPhoneCode(modifier = Modifier.Companion.padding(horizontal = 20.dp),
                    phone to { phoneState.value = it },
                    code to {codeState.value = it},
                    remember(context, onGetCodeClick) { PhoneInputValidator(context, onGetCodeClick, phoneState, 0) },
                    isCountingDownState)

            // With a weight, this spacer takes the height left over in the column, pushing the
            // agreement row and the button toward the bottom.
            Spacer(modifier = Modifier.Companion.weight(1f))

            CustomCheckbox(
                agreed, remember(onAgreeClick) { CheckboxToggleHandler(agreedState, onAgreeClick) }
            ) {
                PrivacyAgreementText(onPrivacyPolicyClick, onUserAgreementClick)
            }

            Spacer(modifier = Modifier.Companion.height(25.dp))

            // Like the validator, this handler is given the state holders rather than the phone
            // and code strings. It therefore sees the latest input when tapped, even though it is
            // remembered across recompositions.
            val callback = remember(context, onButtonClick) { RegisterSubmitHandler(context, onButtonClick, phoneState, codeState) }
            Box(
                modifier = AppUtils.backgroundRounded(
                    100f,
                    Modifier.Companion.fillMaxWidth().padding(horizontal = 20.dp).height(48.dp),
                    Color(0xFFAE8772),
                ).clickableWithMediumScale(onClick = callback),
                contentAlignment = Alignment.TopStart
            ) {
                // fillMaxWidth with centered text handles horizontal centering, and align(Center)
                // handles vertical centering inside the 48 dp box.
                Text(
                    "注册并登录",
                    modifier = Modifier.Companion.fillMaxWidth().align(Alignment.Center),
                    color = Color(0xFFFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Companion.Bold,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.Companion.height(30.dp))
        }

        // Declared after the column, so it draws on top of the header image, and statusBarsPadding
        // keeps it clear of the status bar. A null onBackClick leaves the button visible but
        // without effect.
        IconButton(onClick = { onBackClick?.invoke() }, modifier = Modifier.Companion.statusBarsPadding()) { BackIconContent() }
    }
}
