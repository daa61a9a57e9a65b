/*
 * Draws a five-tab bottom bar on a raised surface. Each tab is identified by a fixed index from 0
 * to 4. `selectedIndex` decides which tab draws its selected icon along with a marker behind it. A
 * tap reports that tab's index through `onTabSelected`, and the bar holds no selection state of
 * its own, so the caller must pass the new index back in. With an index outside 0..4, no tab shows
 * as selected.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.smart.R

@Composable
fun BamaiTabBar(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color(0xFFF8F6F2),
        shadowElevation = 8.dp
    ) {
        // Gives the tabs a fixed height of 70dp with equal spacing, so all five 60dp items fit on
        // the bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // For example, with selectedIndex 0 this tab gets icon_home and the marker, while the
            // other four get their unselected icons.
            TabItem(
                selected = selectedIndex == 0,
                iconRes = if (selectedIndex == 0) R.drawable.icon_home else R.drawable.icon_home_bar,
                onClick = { onTabSelected(0) }
            )
            
            // The same icon is used in both states here, so only the marker shows that this tab is
            // selected.
            TabItem(
                selected = selectedIndex == 1,
                iconRes = if (selectedIndex == 1) R.drawable.icon_net else R.drawable.icon_net,
                onClick = { onTabSelected(1) }
            )
            
            TabItem(
                selected = selectedIndex == 2,
                iconRes = if (selectedIndex == 2) R.drawable.ic_artificial_selected else R.drawable.icon_artificial,
                onClick = { onTabSelected(2) }
                
            )
            
            TabItem(
                selected = selectedIndex == 3,
                iconRes = if (selectedIndex == 3) R.drawable.icon_friendicon else R.drawable.tab_icon_2,
                onClick = { onTabSelected(3) }
            )
            
            TabItem(
                selected = selectedIndex == 4,
                iconRes = if (selectedIndex == 4) R.drawable.icon_mine else R.drawable.tab_icon_3,
                onClick = { onTabSelected(4) }
            )
        }
    }
}

/**
 * Draws one tab: an icon centred in a 60dp tap area, with an optional selection marker.
 */
@Composable
fun TabItem(
    iconRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(60.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The marker is drawn before the icon, so the icon sits on top of it. It is shifted 12dp
        // left and 3dp up from the centre.
        if (selected) {
            Image(
                painter = painterResource(R.drawable.tab_icon_selected),
                contentDescription = null,
                modifier = Modifier.offset(x = (-12).dp, y = (-3).dp)
            )
        }
        
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
    }
}
