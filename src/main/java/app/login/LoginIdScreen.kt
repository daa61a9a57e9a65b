/*
 * Lays out the login-ID screen as a full-screen background image, with the agreement checkbox and
 * the login button stacked near the bottom. The checkbox state lives only in this composable and
 * is reported upward through onAgreeClick on each change, so a caller can keep its own acceptance
 * flag in step. Login and link taps go straight to the caller's handlers.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.smart.R

@Composable
fun LoginIdScreen(
    onAgreeClick: (Boolean) -> Unit,
    onLoginClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
) {
    // remember keeps the value across recompositions, and it starts false, so the box is unchecked
    // whenever the screen enters composition.
    val checked = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so the Column below is layered on top of it in the Box.
        Image(
            painter = painterResource(R.drawable.appprivacy_bg),
            contentDescription = null
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Takes all leftover height, pushing the checkbox, the button and the 90 dp gap to the
            // bottom edge.
            Spacer(Modifier.weight(1f))
            CustomCheckbox(
                checked = checked.value,
                onCheckedChange = {
                    checked.value = it
                    onAgreeClick(it)
                },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                PrivacyAgreementText(
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    onUserAgreementClick = onUserAgreementClick
                )
            }
            Spacer(Modifier.height(20.dp))
            PrivacyAgreeButton(
                Modifier,
                onLoginClick,
                false
            )
            Spacer(Modifier.height(90.dp))
        }
    }
}
