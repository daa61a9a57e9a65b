/*
 * Shows a bottom sheet of fixed height with a title bar, a close button and three pairs of title
 * and content images. Back press, a tap outside the sheet and the close button all call the same
 * onDismissClick callback. The dialog keeps no state of its own, so the caller hides it by no
 * longer composing it when that callback fires.
 */
package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * Setting usePlatformDefaultWidth to false lets the sheet span the full screen width instead of
 * the platform's default dialog width.
 */
@Composable
fun MeasuresDialog(
    onDismissClick: () -> Unit,
) = Dialog(
    onDismissRequest = onDismissClick,
    properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false
    )
) {
    // Bottom-center alignment in a full-screen Box pins the sheet to the screen bottom, and the
    // space left above it is the outside area whose tap dismisses.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The height is fixed at 689dp, while the children need 50+36+112+36+112+36+136 = 518dp
        // plus six 20dp gaps, 638dp in all, leaving about 51dp empty at the bottom; only the top
        // corners are rounded because the sheet meets the screen bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(689.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(ThemeColors.dialogBackground),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(50.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "测量指标说明",
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
                // The button would sit centered on the title like the Text, so the 155dp offset
                // pushes it to the right of the title.
                IconButton(onClick = onDismissClick, modifier = Modifier.offset(x = 155.dp)) {
                    // A Color.Unspecified tint draws the drawable in its own colors rather than
                    // tinting it with the content color.
                    Icon(
                        painter = painterResource(R.drawable.ic_machine_close),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }

            // Every title image is 140x36dp; the content images are 335dp wide and 112dp tall,
            // except the last one, which is 136dp.
            Image(
                painter = painterResource(id = R.drawable.dialog_measures_title1),
                contentDescription = null,
                modifier = Modifier.width(140.dp).height(36.dp)
            )

            Image(
                painter = painterResource(id = R.drawable.dialog_measures_content1),
                contentDescription = null,
                modifier = Modifier.width(335.dp).height(112.dp)
            )

            Image(
                painter = painterResource(id = R.drawable.dialog_measures_title2),
                contentDescription = null,
                modifier = Modifier.width(140.dp).height(36.dp)
            )

            Image(
                painter = painterResource(id = R.drawable.dialog_measures_content2),
                contentDescription = null,
                modifier = Modifier.width(335.dp).height(112.dp),
            )


            Image(
                painter = painterResource(id = R.drawable.dialog_measures_title3),
                contentDescription = null,
                modifier = Modifier.width(140.dp).height(36.dp),
            )


            Image(
                painter = painterResource(id = R.drawable.dialog_measures_content3),
                contentDescription = null,
                modifier = Modifier.width(335.dp).height(136.dp),
            )

        }
    }
}

@Preview
@Composable
fun ShowDialog() {
    // An empty lambda is passed, so dismissing does nothing in the preview.
    MeasuresDialog {}
}
