/*
 * Draws a 44dp-high title bar with a back button on the left, a bold centered title in the middle
 * and an empty slot on the right, so the title stays visually centered.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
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

@Composable
fun TitleBarWithBack(
    title: String,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button fills a 60 by 44 dp slot, the same size as the spacer on the right.
        IconButton(
            onClick = onBack,
            modifier = Modifier.size(60.dp, 44.dp)
        ) {
            // The content description is the word for "back", which accessibility services read
            // aloud.
            Image(painterResource(R.drawable.nav_icon_back), "返回")
        }

        // weight(1f) gives the title all the width left after the two 60dp slots, and
        // TextAlign.Center centers it within that space.
        Text(
            text = title,
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )

        // This spacer matches the back button's size, so the title's center lines up with the
        // bar's center instead of shifting right.
        Spacer(modifier = Modifier.size(60.dp, 44.dp))
    }
}
