/*
 * Renders the friends screen and its rows. FriendsScreen collects the friend list and the current
 * friend from homeDataManager, keeps the selection mode, the set of selected ids and the
 * delete-dialog flag, and draws one FriendItem per friend. Each FriendItem turns a tap or a long
 * press into one of four actions: opening a profile, toggling selection, entering selection mode,
 * or asking to switch the current person. A confirmed switch calls
 * homeDataManager.switchToCurrentFriend and then onBackClick. Dialogs appear while a remembered
 * Boolean is true, and every dialog callback sets that Boolean back to false.
 */
@file:JvmName("FriendScreenKt")

package app.home.friends

import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.TopBarWithDelete
import app.ui.modifier.AppUtils
import dialog.showConfirmDialog
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.FriendData
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeDimens

/**
 * Draws one friend card. The caller owns selection, and this row only reports gestures back to it.
 * A row is never selectable and never offers a switch when it is the user's own record or when its
 * id equals the current friend's id.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FriendItem(
    data: FriendData,
    isSelectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onBackClick: () -> Unit,
    onLongPressSelect: (FriendData) -> Unit
) {
    val context = LocalContext.current
    // Collecting the current friend recomposes the row when the current person changes, so the
    // highlight, the checkbox and the tap rules all follow the new value.
    val currentFriend by homeDataManager.currentFriend.collectAsState()
    // Used only as the avatar of the self row.
    val headPic by userManager.headPic.collectAsState()

    // 添加弹窗状态
    val showDialog = remember { mutableStateOf(false) }
    // 检查并修复 ID
    if (data.id.isBlank()) {
        // This assigns into the FriendData object itself, so a blank id becomes the current
        // friend's id for every later read. Such a row then counts as the current person: it is
        // highlighted and it cannot be selected.
        data.id =currentFriend.id
    }
    if (data.name.isBlank()) {
        // The fallback name is written into data as well, so it remains after this composition
        // ends.
        data.name= "养生卡皮"
    }
    // combinedClickable sends tap and long press through separate branches, and the current mode
    // is read at the moment of the gesture.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = {
                    if (!isSelectionMode) {
                        // 进入编辑模式并选中
                        if (!data.self && data.id!=currentFriend.id) {
                            // A long press acts only outside selection mode. The caller then turns
                            // selection mode on with just this friend selected.
                            onLongPressSelect(data)
                        }
                    }
                },
                onClick = {
                    if (isSelectionMode) {
                        // 自己的档案和当前用户在选择模式下不可选
                        if (!data.self && data.id!=currentFriend.id) {
                            // In selection mode onClick is the caller's toggle, so taps on self or
                            // current rows are ignored.
                            onClick()
                        }
                    } else {
                        // 检查切换用户限制
                        if (!data.self&& (data.id!=currentFriend.id)) { // 自己的身份不需要切换
                            // Only the first value of the returned pair decides the outcome, and
                            // the second is discarded.
                            val (canSwitch, _) = homeDataManager.checkSwitchPermission()
                            if (canSwitch) {
                                // The switch does not happen here. Setting the flag makes the
                                // confirm dialog at the end of this function appear on the next
                                // recomposition.
                                showDialog.value = true
                            } else {
                                // When switching is refused, a toast is shown and no state
                                // changes.
                                ToastManager.showToast("当前环境有数据，空数据才能切换人员")
                            }
                        } else {
                            // Tapping yourself or the current person opens that profile.
                            onClick()
                        }
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 如果是选择模式，显示勾选状态
        if (isSelectionMode && !data.self&& (data.id!=currentFriend.id)) {
            // The check icon appears only on selectable rows, so in selection mode the self and
            // current cards start further left than the others.
            Image(
                painter = painterResource(if (isSelected) R.drawable.home_xz else R.drawable.home_wxz),
                contentDescription = if (isSelected) "已选择" else "未选择",
                modifier = Modifier.size(ThemeDimens.iconSize)
            )
            Spacer(modifier = Modifier.width(20.dp))
        }

        // 好友卡片
        val isCurrentSelected = data.id == currentFriend.id
        // This logs on every recomposition of the row.
        Log.d("是否是当前用户", "FriendItem: ${currentFriend.id} == ${data.id}")

        // The card takes the width left over in the outer row through weight(1f), with a fixed
        // height of 66dp and a corner radius of 20f.
        Row(
            modifier = AppUtils.backgroundRounded(
                20f,
                Modifier
                    .weight(1f)
                    .height(66.dp),
                if (isCurrentSelected) {
                    // The highlight is chosen whenever the ids match, which includes a row whose
                    // blank id was patched above.
                    Color(0xFFEEE3D7) // 高亮背景
                } else {
                    Color(0xFFFFFDFA)
                }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))

            // 头像
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Color(0xFFF0EAE1), CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // The self row shows the user's head picture and other rows show imageUri. The
                // default head drawable covers both loading and a failed load.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(if (data.self)headPic else data.imageUri)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.icon_head_default),
                    error = painterResource(R.drawable.icon_head_default),
                    contentScale = ContentScale.FillBounds
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // 姓名
            Text(
                text = data.name,
                color = Color(0xFF333333),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )

            // This weighted spacer pushes the tag to the right end of the card.
            Spacer(modifier = Modifier.weight(1f))

            // 标签
            if (data.self) {
                // The tag depends only on data.self, so the current friend still shows the friend
                // tag.
                Box(
                    modifier = AppUtils.backgroundRounded(
                        10f,
                        Modifier
                            .width(40.dp)
                            .height(20.dp),
                        Color(0xFFCFD9FF)
                    ).align(Alignment.CenterVertically),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "自己",
                        color = Color(0xFF333333),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                Box(
                    modifier = AppUtils.backgroundRounded(
                        10f,
                        Modifier
                            .width(40.dp)
                            .height(20.dp),
                        Color(0xFFFFD9B3)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "好友",
                        color = Color(0xFF333333),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier.width(20.dp))
        }
    }

    // The dialog call sits inside composition and runs again on each recomposition while the flag
    // is true. Both callbacks clear the flag to stop that.
    if (showDialog.value) {
        // 获取当前 Activity
        val activity = LocalActivity.current!!

        // 切换用户确认对话框
        showConfirmDialog(
            activity = activity,
            title = "提示",
            message = "是否切换为该用户？",
            onConfirm = {
                // 切换当前用户: makes data current and loads its records
                homeDataManager.switchToCurrentFriend(data.id)
                // 关闭对话框
                showDialog.value = false
                // 返回主页
                onBackClick()
            },
            onDismiss = {
                showDialog.value = false
            }
        )
    }
}


/**
 * Hosts the friends list. Selection mode, the selected id set and the delete-dialog flag are held
 * with remember, so they survive recomposition but reset when the screen leaves composition.
 */
@Composable
fun FriendsScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onOpenFriendDetail: () -> Unit,
    onAddClick: () -> Unit,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // list refreshes once it resumes.
    val friendsList by homeDataManager.friendsList.collectAsStateWithLifecycle()
    // This is kept as a State object instead of a delegated value, and it is passed whole into the
    // click-action helper.
    val currentFriend = homeDataManager.currentFriend.collectAsStateWithLifecycle()

    // 编辑模式状态
    val isSelectionMode = remember { mutableStateOf(false) }
    // 选中的好友ID集合
    val selectedFriends = remember { mutableStateOf(setOf<String>()) }

    // 批量删除确认弹窗
    val showDeleteDialog = remember { mutableStateOf(false) }

    // 批量删除确认弹窗逻辑
    if (showDeleteDialog.value) {
        // 获取当前 Activity
        val activity = LocalActivity.current!!
        // On confirm, deleteFriend is called once per selected id in set order. For example, two
        // selected friends give two calls. The set is then emptied and selection mode is switched
        // off, so the bottom bar returns to the add button.
        showConfirmDialog(
            activity = activity,
            title = "删除好友",
            message = "确认删除好友档案吗？",
            onConfirm = {
                // 遍历删除
                selectedFriends.value.forEach { fId ->
                    homeDataManager.deleteFriend(fId)
                }
                showDeleteDialog.value = false
                selectedFriends.value = emptySet()
                isSelectionMode.value = false
            },
            onDismiss = {
                showDeleteDialog.value = false
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8F6F1)),
    ) {

        // 右上角装饰图
        Image(
            painter = painterResource(R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(width = 131.dp, height = 153.dp),
            contentScale = ContentScale.Fit
        )

        // System-bar padding sits inside the decorated Box, so the background and the corner image
        // still reach the screen edges. The column holds the top bar, the weighted list, the
        // bottom bar and a 20dp gap.
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部
            TopBarWithDelete(
                title = "好友",
                selecting = isSelectionMode.value,
                editable = true,
                onBackClick = onBackClick,
                onEditClick = {
                    // 切换编辑模式并清空选中
                    isSelectionMode.value = !isSelectionMode.value
                    selectedFriends.value = emptySet()
                }
            )

            // 内容区
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // 根据编辑模式调整底部边距
                val bottomPadding =  if (isSelectionMode.value) 80.dp else 20.dp

                // The bottom padding is 80dp in selection mode and 20dp otherwise, and cards are
                // spaced 12dp apart.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 20.dp,
                        top = 10.dp,
                        end = 20.dp,
                        bottom = bottomPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // No key is given, so rows are identified by position. After a delete,
                    // remembered row state such as the switch-dialog flag stays with the index,
                    // not with the friend.
                    items(friendsList) { friend ->
                        val isSelected = selectedFriends.value.contains(friend.id)
                        // This debug log runs for each visible row on every recomposition.
                        Log.d("FriendsScreen",isSelectionMode.value.toString()+"##"+isSelected.toString())
                        // A long press replaces any earlier selection with a one-element set
                        // holding that friend's id.
                        FriendItem(
                            data = friend,
                            isSelectionMode = isSelectionMode.value,
                            isSelected = isSelected,
                            // 选择模式下切换选中，普通模式下打开档案
                            onClick = FriendItemClickAction(friend, onOpenFriendDetail, isSelectionMode, currentFriend, selectedFriends),
                            onBackClick = onBackClick,
                            onLongPressSelect = { f ->
                                // 长按进入编辑模式并选中该项
                                isSelectionMode.value = true
                                selectedFriends.value = setOf(f.id)
                            }
                        )
                    }
                }
            }

            // 底部
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // In selection mode with friends present, the delete button shows and is enabled
                // only while at least one id is selected. In selection mode with an empty list
                // nothing shows, and normal mode shows the add button.
                if (isSelectionMode.value&&friendsList.isNotEmpty()) {
                    // 编辑模式下的删除按钮
                    DeleteButton(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onClick = {
                            showDeleteDialog.value = true
                        },
                        enabled = selectedFriends.value.isNotEmpty()
                    )
                } else if (!isSelectionMode.value) {
                    // 默认模式下的添加好友按钮
                    Row(
                        modifier = AppUtils.backgroundRounded(
                            23f,
                            Modifier
                                .width(160.dp)
                                .height(46.dp),
                            Color(0xFFAE8772)
                        ).clickable(onClick = onAddClick)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon and the label are centred together inside the 160 by 46dp pill,
                        // which has a radius of 23f, half its height.
                        Image(
                            painter = painterResource(R.drawable.icon_add_friend),
                            contentDescription = null
                        )
                        Text(
                            text = "添加好友",
                            modifier = Modifier.padding(start = 6.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // This gap keeps the bottom button 20dp above the navigation-bar padding.
            Spacer(Modifier.height(20.dp))
        }
    }
}
