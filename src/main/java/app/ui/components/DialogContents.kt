/*
 * Builds bottom-sheet dialogs from three layers: BottomSheetCard pins a rounded card to the screen
 * bottom, SheetColumn pads its content clear of the navigation bar, and PickerSheetHeader adds the
 * cancel/title/save bar. The age and gender dialogs keep the current choice in a caller-owned
 * MutableState, which the pickers overwrite on every change. 取消 therefore leaves the last picked
 * value in that state, and the caller's onSave decides what to keep. The photo and tip sheets
 * reuse the same two outer layers.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R

/** Bottom sheet card of the selection dialogs: pinned to the bottom, top corners rounded. */
@Composable
fun BottomSheetCard(content: @Composable ColumnScope.() -> Unit) {
    // The full-size Box lets BottomCenter place the card at the bottom edge, leaving the rest of
    // the screen empty behind it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // The container colour matches SheetColumn's background.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFF8F6F2)),
            content = content
        )
    }
}

/** Column of a sheet, kept above the navigation bar. */
@Composable
private fun SheetColumn(content: @Composable ColumnScope.() -> Unit) {
    // The navigation bar's bottom inset is added to the 16 dp bottom padding: a 48 dp bar gives 64
    // dp, and with no bar the padding stays 16 dp.
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp + navigationBarPadding)
            .background(Color(0xFFF8F6F2)),
        content = content
    )
}

/** 取消 / title / 保存 bar of the picker sheets. */
@Composable
private fun PickerSheetHeader(title: String, onDismiss: () -> Unit, onSave: () -> Unit) {
    // SpaceBetween puts 取消 at the start, 保存 at the end and the title between them, in a row fixed
    // at 40 dp high.
    Row(
        modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onDismiss) { Text("取消", color = Color(0xFFA1968A), fontSize = 16.sp, fontWeight = FontWeight.Bold) }
        Text(text = title, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        TextButton(onClick = onSave) { Text("保存", color = Color(0xFFA1968A), fontSize = 16.sp, fontWeight = FontWeight.Bold) }
    }
}

@Composable
fun AgeSelectionDialogContent(selectedState: MutableState<String>, onDismiss: () -> Unit, onSave: () -> Unit) {
    BottomSheetCard {
        SheetColumn {
            PickerSheetHeader("选择年龄", onDismiss, onSave)
            // The picker gets the current value as a string, and its callback stores the new one
            // back as text. onSave takes no argument, so the caller reads selectedState to get the
            // choice.
            AgePicker(selectedState.value) { selectedState.value = it.toString() }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
fun GenderSelectionDialogContent(
    options: List<String>,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
    selected: MutableState<String>
) {
    BottomSheetCard {
        SheetColumn {
            // remember(onSave) keeps one StateValueCallback across recompositions and builds a new
            // one only when a different onSave is passed.
            PickerSheetHeader("选择性别", onDismiss, remember(onSave) { StateValueCallback(1, selected, onSave) })
            // indexOf gives -1 when selected.value is not among options, and that -1 is passed on
            // as the initial index. The callback stores only the chosen text and ignores its
            // index.
            GenderPicker(options, options.indexOf(selected.value)) { _, gender -> selected.value = gender }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
fun HeadPicSelectionContent(onTakePhoto: () -> Unit, onAlbum: () -> Unit, onCancel: () -> Unit) {
    BottomSheetCard {
        SheetColumn {
            // Each action gets one centred 50 dp row. Destructuring the Triple gives each button
            // its label, colour and handler, with 取消 in a different brown.
            for ((label, color, onClick) in listOf(
                Triple("拍摄照片", Color(0xFF695A52), onTakePhoto),
                Triple("选择照片", Color(0xFF695A52), onAlbum),
                Triple("取消", Color(0xFFAE8772), onCancel),
            )) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextButton(onClick = onClick) { Text(label, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Title with a close icon, the text, and, when [enabled], the "健康信息来源与说明" link that runs
 * [onBottomClick].
 */
@Composable
fun BottomTipDialogContent(
    onDismissClick: () -> Unit,
    onBottomClick: () -> Unit,
    title: String,
    content: String,
    enabled: Boolean
) {
    BottomSheetCard {
        SheetColumn {
            // The title and close icon share a Box, so the title stays centred on the full width
            // while the icon sits at the end.
            Box(Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 16.dp)) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Only the 20 dp icon is clickable for closing.
                Image(
                    painter = painterResource(R.drawable.home_close),
                    contentDescription = "关闭",
                    modifier = Modifier.align(Alignment.CenterEnd).size(20.dp).clickable(onClick = onDismissClick)
                )
            }
            Text(
                text = content,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            if (enabled) {
                // align comes from SheetColumn's ColumnScope and centres the link; only the text
                // itself is clickable.
                Text(
                    text = "健康信息来源与说明",
                    modifier = Modifier.align(Alignment.CenterHorizontally).clickable(onClick = onBottomClick),
                    color = Color(0xFFA1968A),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}
