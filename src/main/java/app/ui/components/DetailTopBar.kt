/*
 * Draws a 44dp-high header row with a back icon button on the left, a bold centered title in the
 * middle and a "删除" text button on the right. Each tap is forwarded straight to the caller's
 * callback, and the bar keeps no state of its own.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R

/**
 * The back icon and the "删除" label sit in fixed-size buttons.
 */
@Composable
fun DetailTopBar(
    title: String,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The two buttons take a fixed 60dp and 75dp, and the weighted title fills whatever is left.
    // On a 360dp-wide screen the title gets 225dp, from 60dp to 285dp. Its text is centered at
    // 172.5dp, which is 7.5dp left of the screen's center, because the right button is wider than
    // the left one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 0.dp), // No horizontal padding
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back button
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(width = 60.dp, height = 44.dp),
            content = { Image(painterResource(R.drawable.nav_icon_back), "返回") }
        )

        // Title
        Text(
            text = title,
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )

        // Delete button
        TextButton(
            onClick = onDeleteClick,
            modifier = Modifier.size(width = 75.dp, height = 44.dp),
            content = { Text("删除", color = Color(0xFF7E5F31), fontSize = 14.sp, fontWeight = FontWeight.Medium) }
        )
    }
}
