package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Privacy Protection Dialog Component
 *
 * A dialog that asks the user to accept the privacy policy and the user agreement,
 * with links to both documents.
 *
 * @param onAgree Callback when user agrees to privacy policy
 * @param onDisagree Callback when user disagrees to privacy policy
 * @param onPrivacyPolicyClick Callback when user clicks on privacy policy link
 * @param onUserAgreementClick Callback when user clicks on user agreement link
 */
@Composable
fun PrivacyProtectionDialog(
    onAgree: () -> Unit,
    onDisagree: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
) {
    // The empty dismiss handler ignores back presses and outside taps, so the dialog closes only
    // through a callback that the caller handles.
    AlertDialog(
        onDismissRequest = { },
        title = { Text(text = "Privacy Protection") },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                // Clip cuts overflowing text at the bounds with no ellipsis.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 5.dp),
                    text = "Please read the Privacy Policy and the User Agreement before continuing.",
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Clip,
                )
                // The link buttons only call their callbacks; the dialog stays open unless the
                // caller removes it.
                Row {
                    TextButton(onClick = onPrivacyPolicyClick) {
                        Text(text = "Privacy Policy")
                    }
                    TextButton(onClick = onUserAgreementClick) {
                        Text(text = "User Agreement")
                    }
                }
            }
        },
        confirmButton = {
            Row {
                // Both choices share the confirm slot, so Disagree sits left of Agree in one row,
                // and the dismiss slot stays empty.
                TextButton(onClick = onDisagree) {
                    Text(text = "Disagree")
                }
                Button(onClick = onAgree) {
                    Text(text = "Agree")
                }
            }
        },
        dismissButton = { },
        shape = RoundedCornerShape(20.dp),
        containerColor = Color(0xFFFFFDFA),
        modifier = Modifier.fillMaxWidth(),
    )
}
