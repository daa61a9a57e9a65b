/*
 * Shows a two-button confirmation dialog: a rounded card with a title, a centred message, and
 * equal-width cancel and confirm buttons, each wired straight to its caller's callback. The dialog
 * never closes itself, so the caller must stop composing it from onConfirmClick, onCancelClick or
 * onDismissRequest. Card and text colours come from ConfirmDialogColors through colors(), and the
 * confirm label uses the shared heavy style.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * The default title and message apply when the caller passes none, but the button labels are fixed
 * text that no parameter can change.
 */
@Composable
fun CustomDialog(
    title: String = "确定退出",
    message: String = "是否退出当前账号",
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDismissRequest: () -> Unit
){
    // Back press calls onDismissRequest, but a tap outside the card is ignored, so apart from the
    // back key the dialog can only be left through its two buttons.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
        )
    ) {
        // onContentClicked is empty, so a tap on the card away from the buttons is consumed here
        // and does nothing. The 20dp horizontal padding keeps the card off the screen edges.
        ScreenContent(
            onContentClicked = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Card(
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = colors().ground
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        lineHeight = 22.sp,
                        fontSize = 16.sp,
                        color = colors().textPrimary,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = message,
                        color = colors().textPrimary,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                        fontSize = 14.sp
                    )

                    Spacer(modifier = Modifier.height(34.dp))

                    // Both buttons take weight 1f, so they split the remaining width equally: a
                    // 300dp card minus 40dp of side padding and the 20dp gap leaves 240dp, or
                    // 120dp per button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // This TextButton gets filled-button colours and a 1dp border, so it draws
                        // as a white outlined button with hint-coloured text. Zero content padding
                        // lets the label use the full 40dp height.
                        TextButton(
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f),
                            onClick = onCancelClick,
                            enabled = true,
                            contentPadding = PaddingValues(0.dp),
                            shape = RoundedCornerShape(2.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.White,
                                contentColor = colors().textHint
                            ),
                            border = BorderStroke(
                                width = 1.dp,
                                color = colors().textHint
                            )
                        ) {
                            Text(
                                text = "取消",
                                fontSize = 16.sp,
                            )
                        }
                        // Takes its colours from the current Material theme, unlike the cancel
                        // button, which sets them explicitly.
                        Button(
                            onClick = onConfirmClick,
                            shape = RoundedCornerShape(2.dp),
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                        ) {
                            // The explicit fontSize is merged over heavy, so the label renders at
                            // 16sp bold.
                            Text(
                                text = "确认",
                                fontSize = 16.sp,
                                style = heavy
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Colours the confirm dialog reads: its card, its text and the cancel outline. */
object ConfirmDialogColors {
    val ground = ThemeColors.cardBackground
    val textPrimary = ThemeColors.textPrimary
    /**
     * A fixed literal colour rather than a ThemeColors value, used for both the cancel label and
     * its border.
     */
    val textHint = Color(0xFFBFAFA6)
}

/**
 * Returns the same singleton on every call, so each colors().x read in the dialog resolves to a
 * ConfirmDialogColors property.
 */
fun colors() = ConfirmDialogColors

/**
 * Shared top-level style that sets only the weight, so size and colour come from whatever Text
 * merges it with.
 */
val heavy = TextStyle(fontWeight = FontWeight.Bold)

/** Holds the dialog's card and takes its taps, so they do nothing but [onContentClicked]. */
@Composable
fun ScreenContent(onContentClicked: () -> Unit, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // The remembered interaction source survives recomposition, and the null indication means a
    // tap draws no ripple or highlight.
    Box(
        modifier.clickable(remember { MutableInteractionSource() }, null, onClick = onContentClicked),
        content = content
    )
}
