/*
 * Lays out the ruler dialog body: a title row with cancel and confirm above a RulerPicker. The
 * picker and the confirm button share selectedValue, so each scroll writes the new value there and
 * confirm reads the latest one.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.ArrayList

@Composable
fun ColumnScope.RulerSelectedDialogCardContent(
    dataList: ArrayList<String>,
    type: String,
    onDismissRequest: () -> Unit,

    onSave: (String) -> Unit,
    selectedValue: MutableState<String>,
) {
    // Height is fixed at 280dp; padding comes before background in the chain, so the light
    // background fills only the area inside the padding, not the navigation-bar inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp)
            .padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                // 底部要是 16dp 与 系统导航 两者叠加
                bottom = 16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            ).background(Color(0xFFF8F6F2)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*标题栏*/
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel only calls onDismissRequest; a value scrolled to since opening stays in
            // selectedValue and never reaches onSave.
            TextButton(onClick = onDismissRequest) {

                Text("取消")
            }
            // Only the exact type "cm" gives the height title; any other unit string, such as
            // "kg", falls to the weight title.
            Text(
                when (type) {
                    "cm"->"身高"
                    else -> "体重"
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333)
            )
            // Confirm passes the current selection to onSave but does not dismiss here; closing
            // after saving is left to the caller.
            TextButton(onClick = {
                onSave(selectedValue.value)
            }) {
                Text("确定")
            }
        }

        // Matching weight(1f) spacers above and below split the leftover height equally, so the
        // picker sits vertically centred below the title row.
        Spacer(modifier = Modifier.weight(1f))
        /*体重 身高 等信息 选择器*/
        RulerPicker(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            items = dataList,
            selectedValue = selectedValue.value,
            unit = type,
            onValueChange = {
                selectedValue.value = it
            }
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
