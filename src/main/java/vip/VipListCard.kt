/*
 * Composes the main screen: a content area filled by the selected tab, above a bar of six tab
 * buttons. The selected index lives in remembered state. Only the home, constitution and settings
 * buttons change it; the other three just call their callbacks, so the highlight stays on the last
 * in-place tab. Index 0 shows home, 3 shows the constitution content with the VIP bean and pay
 * callback, and any other value falls through to settings.
 */
package vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.friends.HomeScreen
import app.ui.components.TabItem
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.constitution.ConstitutionScreen
import com.fenrivex.bamai.ui.settings.SettingsScreen

/**
 * The main screen: the selected tab above the tab bar. 脉诊 (home), 体质 (constitution, where
 * [bean] is the VIP package offered and [onPayClick] pays for it) and 设置 (settings) are tabs;
 * 望诊 (face), 舌诊 (tongue) and 日历 (calendar) open their own screens.
 */
@Composable
fun VipListCard(
    modifier: Modifier?,
    bean: VipListBean.DataBean,
    onMeasureClick: () -> Unit,
    onFaceClick: () -> Unit,
    onTongueClick: () -> Unit,
    onConstitutionClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onPayClick: () -> Unit,
) {
    // Starts at 0, home; remember keeps the value across recompositions while this composable
    // stays in the composition.
    val selectedTab = remember { mutableIntStateOf(0) }
    // A null modifier is replaced by a plain Modifier, so callers may pass null.
    Column(modifier = (modifier ?: Modifier).fillMaxSize()) {
        // weight(1f) gives the content all the height the tab bar leaves.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Only 0, 3 and 5 are ever written, and 5 reaches the else branch.
            when (selectedTab.intValue) {
                0 -> HomeScreen(onMeasureClick = onMeasureClick, onAction = {})
                3 -> ConstitutionScreen(bean, Modifier, onPayClick)
                else -> SettingsScreen()
            }
        }
        Surface(color = Color(0xFFF8F6F2), shadowElevation = 8.dp) {
            Row(
                modifier = Modifier.fillMaxWidth().height(70.dp).navigationBarsPadding(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each entry holds the selected icon, the normal icon and the click action. Its
                // list position is the index compared with selectedTab, so the constitution entry
                // must stay fourth (index 3) and settings sixth (index 5) for their highlight to
                // match what is shown.
                val tabs = listOf<Triple<Int, Int, () -> Unit>>(
                    Triple(R.drawable.tab_icon_mz_click, R.drawable.tab_icon_mz_default) { selectedTab.intValue = 0 },
                    Triple(R.drawable.tab_icon_wz_click, R.drawable.tab_icon_wz_default, onFaceClick),
                    Triple(R.drawable.tab_icon_sz_click, R.drawable.tab_icon_sz_default, onTongueClick),
                    Triple(R.drawable.tab_icon_tz_click, R.drawable.tab_icon_tz_default) { selectedTab.intValue = 3; onConstitutionClick() },
                    Triple(R.drawable.tab_icon_rl_click, R.drawable.tab_icon_rl_default, onCalendarClick),
                    Triple(R.drawable.home_setting, R.drawable.home_setting) { selectedTab.intValue = 5; onSettingsClick() },
                )
                // Tabs 1, 2 and 4 always show their normal icon, since nothing sets selectedTab to
                // those values.
                tabs.forEachIndexed { index, (selectedIcon, icon, onClick) ->
                    TabItem(
                        iconRes = if (selectedTab.intValue == index) selectedIcon else icon,
                        selected = selectedTab.intValue == index,
                        onClick = onClick
                    )
                }
            }
        }
    }
}
