/*
 * Draws a 44dp top bar with a back icon button, a bold centered title, and on the right either an
 * edit button or an empty slot of the same size. The edit button's label depends on selecting.
 * Taps go straight to onBackClick and onEditClick, and the bar keeps no state of its own.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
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

@Composable
fun TopBarWithDelete(
    title: String,
    selecting: Boolean,
    editable: Boolean,
    onBackClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back slot is 60dp wide and the right slot 75dp. Because both are fixed, the title is
        // centered within the space between them, not across the full bar.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(60.dp, 44.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_returnto),
                contentDescription = "return",
                modifier = Modifier.size(32.dp),
            )
        }
        // weight(1f) gives the title all the width left after the two fixed slots, so SpaceBetween
        // has no spare room to spread.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        if (editable) {
            TextButton(
                onClick =onEditClick,
                modifier = Modifier.size(75.dp, 44.dp)
            ) {
                // The label is chosen from selecting and applied with the button's row scope.
                EditCancelButtonLabel(
                    selecting = selecting
                )(this)
            }
        } else {
            // Keeps the right slot at 75dp when not editable, so the title does not move when
            // editable changes.
            Spacer(modifier = Modifier.size(75.dp,44.dp))
        }




    }

}
