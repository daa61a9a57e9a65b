/*
 * Renders a full-screen list of records read from homeDataManager.recordData, with a selection
 * mode for deleting several at once. MoreRecordScreen keeps three pieces of local state: whether
 * selection mode is on, the set of selected list positions, and whether the delete confirmation is
 * showing. The top bar's edit action flips selection mode and clears the selection. Taps on items
 * either open a record through onRecordClick or toggle its position in the set. DeleteButton
 * raises the confirmation flag, which brings in ConfirmDeleteDialog, and its confirm callback
 * deletes the selected records by id, resets the selection and leaves selection mode once nothing
 * is left.
 */
package app.home.friends

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.components.RecordItem
import app.ui.components.TopBarWithDelete
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R
import dialogs.showAlertDialog

@Composable
fun MoreRecordScreen(
    onBackClick: () -> Unit,
    onRecordClick: (RecordData) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // remember keeps the same UserManager instance across recompositions instead of calling
    // getInstance on every pass.
    val userManager: UserManager = remember { UserManager.getInstance(context) }
    
    // 直接从UserManager获取VIP状态
    val isVipState = userManager.isVip.collectAsState()
    // derivedStateOf reads the collected value, so readers of isVip only see updates when that
    // value itself changes.
    val isVip by remember { derivedStateOf { isVipState.value } }

    // 获取记录数据
    val recordData by homeDataManager.recordData

    // 记录选择模式和选中项
    var isSelectionMode by remember { mutableStateOf(false) }
    // Holds positions in recordData, not record ids, so a selection only stays meaningful while
    // the list order is unchanged. Each change assigns a new immutable Set, which is what lets
    // Compose notice it and recompose.
    var selectedItems by remember { mutableStateOf(setOf<Int>()) }
    
    // 删除确认对话框状态
    var showDeleteDialog by remember { mutableStateOf(false) }

    // The Box stacks three layers: the decoration image behind everything, the column with the bar
    // and list, and the delete button overlaid at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8F6F1))
    ) {
        // 右上角装饰图片
        Image(
            painter = painterResource(id = R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(width = 131.dp, height = 153.dp),
            contentScale = ContentScale.Fit
        )

        // The status and navigation bar paddings keep the bar and the list clear of the system
        // bars. The decoration image outside this column is not inset this way.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部栏（返回、切换选择模式）
            TopBarWithDelete(
                title = "诊脉记录",
                selecting = isSelectionMode,
                editable = recordData.isNotEmpty(),
                onBackClick = onBackClick,
                onEditClick = { isSelectionMode = !isSelectionMode; selectedItems = setOf() }
            )

            // 记录列表
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // With no records, a single RecordItem with hasData = false and empty texts is
                // shown in place of the list. The top bar is also given editable = false in this
                // case.
                if (recordData.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                    ) {
                        RecordItem(title = "", subtitle = "", showStatus = false, selected = false, hasData = false, onItemClick = {})
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = 20.dp,
                            top = 10.dp,
                            end = 20.dp,
                            bottom = if (isSelectionMode) 80.dp else 20.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // index is the item's position in the current recordData list, and it is
                        // the key stored in selectedItems.
                        itemsIndexed(recordData) { index, record ->
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .then(
                                        if (isSelectionMode) {
                                            Modifier.clickable {
                                                // In selection mode, a tap on the card toggles this
                                                // position. For example, with {0, 2} selected,
                                                // tapping index 2 gives {0} and tapping index 1
                                                // gives {0, 1, 2}.
                                                selectedItems = if (index in selectedItems) {
                                                    selectedItems - index
                                                } else {
                                                    selectedItems + index
                                                }
                                            }
                                        } else {
                                            Modifier
                                        }
                                    ),
                                shape = RoundedCornerShape(8.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = Color(0xFFFFFFFF)
                                ),
                                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                            ) {
                                RecordItem(
                                    title = record.pulseName,
                                    subtitle = record.timeString,
                                    showStatus = isSelectionMode,
                                    selected = index in selectedItems,
                                    hasData = true,
                                    onItemClick = {
                                        if (!isSelectionMode) {
                                            // Outside selection mode, an item tap only opens the
                                            // record and never touches the selection.
                                            onRecordClick(record)
                                        } else if (index in selectedItems) {
                                            selectedItems -= index
                                        } else {
                                            selectedItems += index
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // 删除按钮（底部居中）
        if (isSelectionMode && recordData.isNotEmpty()) {
            // Shown only while selecting and while records exist. It stays tappable only when at
            // least one item is selected.
            DeleteButton(
                onClick = { showDeleteDialog = true },
                enabled = selectedItems.isNotEmpty(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp)
            )
        }
    }

    // 删除确认对话框
    if (showDeleteDialog) {
        // The !! requires this screen to be hosted in an Activity, because the dialog helper takes
        // an Activity.
        val activity = LocalActivity.current!!
        ConfirmDeleteDialog(
            context = activity,
            selectedCount = selectedItems.size,
            onConfirm = {
                // 按索引降序排列，避免删除时索引错乱
                val sortedIndexes = selectedItems.sortedDescending()
                sortedIndexes.forEach { index ->
                    val recordToDelete = recordData[index]
                    // Each id is deleted in its own call. With {1, 3} selected, index 3 is read
                    // and deleted before index 1, so index 1 still names the same record when it
                    // is read.
                    homeDataManager.deleteRecords(listOf(recordToDelete.id))
                }

                // 清空选择并更新状态
                selectedItems = setOf()
                showDeleteDialog = false

                if (recordData.isEmpty()) {
                    // Once the list is empty, leaving selection mode removes the delete button and
                    // restores the normal bottom padding.
                    isSelectionMode = false
                }
            },
            onDismiss = { showDeleteDialog = false }
        )
    }
}

/**
 * 删除确认对话框
 * 用于显示确认删除选中的记录的对话框
 *
 * @param context 当前Activity
 * @param selectedCount 选中的记录数量
 * @param onConfirm 确认删除回调
 * @param onDismiss 取消删除回调
 */
@Composable
fun ConfirmDeleteDialog(
    context: Activity,
    selectedCount: Int,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // A count above 1 shows the number of records, while 1 or less uses the single-record message.
    // The dialog opens once each time this enters the composition, not on every recomposition.
    LaunchedEffect(Unit) { showAlertDialog(
        context = context,
        title = "确认删除",
        message = if (selectedCount > 1) {
            "确定要删除选中的 $selectedCount 条记录吗？\n数据删除后将无法找回和恢复"
        } else {
            "确定要删除这条记录吗？\n数据删除后将无法找回和恢复"
        },
        onPositive = onConfirm,
        onNegative = onDismiss
    ) }
}
/**
 * 删除按钮组件
 * 用于显示在选择模式下的删除操作按钮，包含删除图标和文字；
 *
 * @param enabled 按钮是否可用，禁用时显示为半透明状态
 * @param onClick 点击删除按钮时的回调
 * @param modifier 应用于按钮的修饰符
 */
@Composable
fun DeleteButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 根据启用状态调整透明度
    val alpha = if (enabled) 1f else 0.5f

    // alpha is applied to the whole card, so when disabled the background, icon and text all dim
    // together to 50%.
    Card(
        modifier = modifier
            .width(280.dp)
            .height(48.dp)
            .alpha(alpha),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFAE8772)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null
    ) {
        // The click handler sits on the Row that fills the card, and enabled = false makes it
        // ignore taps rather than only looking dimmed.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_del),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = "删除记录",
                fontSize = 16.sp,
                color = Color(0xFFFFFFFF),
            )
        }
    }
}
