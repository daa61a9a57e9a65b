package com.fenrivex.bamai.ui.measure

import android.content.Context
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardBackground
import navigation.ContentSurface
import com.fenrivex.bamai.smart.R

/**
 * Shows a small grey title above a larger value, both centered in a column.
 */
@Composable
fun PulseDataItem(title: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title, color = Color(0xFFA1968A),
            fontSize = 12.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center
        )
        Text(
            text = value, color = Color(0xFF333333),
            fontSize = 16.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 10.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun PulseDetailCell(
    resId: Int,
    title: String,
    content: String,
    isVip: Boolean = true
) {
    // Runs on every recomposition, not once per cell.
    Log.d("PulseDetailActivity", "PulseDetailCell:饮食建议是否vip = $isVip")
    // Read during composition because the click lambda below runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    ThemeCardBackground(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both images pass a null contentDescription, so accessibility services skip them.
                androidx.compose.foundation.Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Text(
                    text = content, color = Color(0xFF333333),
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
            // isVip defaults to true, so callers that omit it always see the text rather than the
            // lock.
            if (isVip) {
                // Here title is the body text while content is the header beside the icon; an
                // empty title shows a fixed placeholder instead of a blank line.
                Text(
                    text = if (title.isEmpty()) "暂无建议" else title, color = Color(0xFF333333),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 15.dp)
                )
            } else {
                // Non-VIP users see a locked placeholder that opens the subscription screen
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The whole locked area is clickable, not only the lock row.
                            context.startActivity(ContentSurface.createIntent(context))
                        }
                ) {
                    // This full-width image sets the Box's height; the centered lock row is drawn
                    // on top of it.
                    androidx.compose.foundation.Image(
                        painter = painterResource(R.drawable.icon_ysjy_lock),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        androidx.compose.foundation.Image(
                            painter = painterResource(R.drawable.con_lock),
                            contentDescription = null
                        )
                        Text(
                            text = "解锁专属养生方案", color = Color(0xFF333333),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(start = 6.dp)
                        )
                    }
                }
            }
        }
    }
}
