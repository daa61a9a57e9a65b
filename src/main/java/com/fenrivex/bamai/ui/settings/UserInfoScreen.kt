/*
 * Renders an editable profile page backed by the UserManager singleton: avatar, nickname with user
 * ID, and rows for gender, age, height and weight. Each stored value is copied once into
 * remembered local state, with a default when empty. The page shows that local copy and writes it
 * back through a UserManager update call when a dialog saves or the nickname field is committed.
 * Each detail row only sets a boolean flag, and the matching dialog is drawn over the page while
 * that flag is true. Avatar changes go to the caller's album and camera callbacks, and the picture
 * is redrawn from the collected headPic state.
 */
package com.fenrivex.bamai.ui.settings

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.smart.R
import app.ui.components.AgeSelectionDialog
import app.ui.components.GenderSelectionDialog
import app.ui.components.HeadPicSelectionDialog
import app.ui.components.RulerSelectedDialog
import app.ui.components.TitleBarWithBack

@Composable
fun UserInfoScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onAlbumClick: () -> Unit,
    onCameraClick: () -> Unit,
) {
    // Page background, painted once on the outer Box behind both the decorative image and the
    // content column.
    val bgColor = Color(0xFFF8F6F1)

    val context = LocalContext.current
    // Platform clipboard service, used only by the copy icon next to the user ID.
    val clipboardManager = LocalContext.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Wraps the UserManager instance in state so every read below goes through user.value; the
    // instance itself is never reassigned in this screen.
    val user = remember { mutableStateOf(UserManager.getInstance(context)) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isUsernameEditing = remember { mutableStateOf(false) }
    // Local nickname buffer that the TextField edits; the stored name is only touched on commit. A
    // blank stored name starts the buffer at the default nickname, and a null stored name leaves
    // the buffer null.
    val username = remember { mutableStateOf(user.value.username.value?.ifBlank { "养生卡皮" }) }
    // Gender, age, height and weight are copied once when the screen first composes, so later
    // changes made to UserManager elsewhere do not show here. Empty stored values fall back to the
    // defaults shown, for example age "18" and height "165".
    val gender = remember { mutableStateOf(user.value.gender.value.ifEmpty { "女" }) }
    val genderShown = remember { mutableStateOf(false) }
    val age = remember { mutableStateOf(user.value.age.value.ifEmpty { "18" }) }
    val ageShown = remember { mutableStateOf(false) }
    val height = remember { mutableStateOf(user.value.height.value.ifEmpty { "165" }) }
    val heightShown = remember { mutableStateOf(false) }
    val weight = remember { mutableStateOf(user.value.weight.value.ifEmpty { "60" }) }
    val weightShown = remember { mutableStateOf(false) }
    // headPic is collected as Compose state, so each new value it emits recomposes the avatar item
    // with the new image data.
    val headPic by user.value.headPic.collectAsState()
    val avatarSheetVisible = remember { mutableStateOf(false) }

    // Decorative drawable placed in the top-end corner of the page.
    val zzbg = R.drawable.home_zzbg

    Box(
        modifier = modifier.fillMaxSize().background(bgColor),
    ) {
       // Drawn before the Column, so it sits beneath the content that scrolls over it.
       Image(painter = painterResource(zzbg),contentDescription = null,modifier = Modifier.align(Alignment.TopEnd).padding(top = 15.dp).size(131.dp,153.dp),
            contentScale = ContentScale.Fit
        )
        // Insets keep the title bar and list clear of the status and navigation bars, and the
        // LazyColumn takes the remaining height through weight(1f).
        Column(
            modifier = Modifier.fillMaxSize().navigationBarsPadding().statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // TitleBar
            TitleBarWithBack(title = "个人档案", onBackClick)
            //用户信息主体
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 20.dp, top = 20.dp, end = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping the 80dp avatar box only raises avatarSheetVisible; picking the image
                // happens in the dialog and the caller's callbacks.
                item {
                // 头像
                    Box(
                        modifier = modifier.size(80.dp)
                            .clickable { avatarSheetVisible.value = true }
                    ) {
                        // The request is rebuilt on each recomposition from the current headPic
                        // value.
                        val request = ImageRequest.Builder(LocalContext.current).data(headPic)
                            .build()
                        // Clipped to a circle over a grey circular background, which shows while
                        // the image loads. The default head drawable replaces the image when the
                        // load fails.
                        AsyncImage(
                            model = request,
                            modifier = Modifier.size(80.dp).clip(CircleShape).background(Color(0xFFD9D9D9), CircleShape),
                            contentDescription = "用户头像",
                            contentScale = ContentScale.FillBounds,
                            error = painterResource(R.drawable.icon_head_default)
                        )
                        // Small add badge drawn after the AsyncImage, so it overlays the avatar's
                        // bottom-end corner.
                        Image(
                            painter = painterResource(id = R.drawable.icon_head_add),
                            contentDescription = null,
                            modifier = modifier.align(Alignment.BottomEnd).size(20.dp)
                        )
                    }
                    
                    Spacer(modifier.height(24.dp))
                }
                
                item {
                    // 昵称允许用户输入的最大长度
                    val maxNicknameLength = 8
                    // Fixed 100dp card. The TextField and the ID row each take weight(1f), so each
                    // gets about half the height.
                    Column(
                                modifier = modifier.fillMaxWidth().height(100.dp)
                                    .background(Color(0xFFFFFDFB), shape = RoundedCornerShape(20.dp)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // A null buffer is displayed as the default nickname.
                                TextField(
                                    value = username.value ?: "养生卡皮",
                                    onValueChange = { if (it.length <= maxNicknameLength) {username.value = it} },
                                    colors = TextFieldDefaults.colors(
                                        focusedTextColor = Color(0xFF333333),
                                        unfocusedTextColor = Color(0xFF333333),
                                        focusedPlaceholderColor = Color.Gray,// 占位符颜色
                                        unfocusedPlaceholderColor = Color.Gray,
                                        focusedSupportingTextColor = Color.Gray,    // 支持文本颜色
                                        unfocusedSupportingTextColor = Color.Gray,  // 未聚焦支持文本颜色
                                        focusedIndicatorColor = Color.Transparent,        // 聚焦时底部指示线颜色
                                        unfocusedIndicatorColor = Color.Transparent,      // 未聚焦时底部指示线颜色
                                        focusedContainerColor = Color(0xFFFFFDFB),        // 聚焦时容器背景
                                        unfocusedContainerColor = Color(0xFFFFFDFB),      // 未聚焦时容器背景
                                    ),
                                    placeholder = { Text("请输入昵称") },
                                    trailingIcon = {
                                        Text(
                                            text = if (username.value.isNullOrEmpty()) "0/$maxNicknameLength" else "${username.value!!.length}/$maxNicknameLength",
                                            color = Color(0xFFBFAFA6)
                                        )
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(end = 20.dp).weight(1f)
                                        .onFocusChanged { focusState ->
                                            if (isUsernameEditing.value && !focusState.isFocused) {
                                                // Saving on focus loss only happens after the field
                                                // has been focused once, and only when the buffer
                                                // differs from the stored name with the same
                                                // blank-to-default fallback. A stored blank name
                                                // with the buffer still at the default nickname
                                                // therefore counts as unchanged and is not saved.
                                                if (!username.value.equals(user.value.username.value?.ifBlank { "养生卡皮" })) {
                                                    // A null buffer is saved as an empty string.
                                                    user.value.updateUsername(username.value ?: "")
                                                    // The keyboard is hidden and the toast shown only
                                                    // when a changed name was actually written.
                                                    keyboardController?.hide()
                                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                            // This check runs after the focus-loss branch, so the
                                            // first focus event sets the editing flag without
                                            // triggering a save.
                                            if (focusState.isFocused) {
                                                isUsernameEditing.value = true
                                            }
                                        },
                                    shape = RoundedCornerShape(20.dp),
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                    keyboardActions = KeyboardActions(onDone = {
                                        user.value.updateUsername(username.value ?: "")
                                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                                    } ),
                                    singleLine = true
                                )

                                // Read-only ID row; the weighted spacer pushes the ID text and
                                // copy icon to the right edge.
                                Row(
                                    modifier = modifier.fillMaxWidth().weight(1f)
                                        .padding(horizontal = 20.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text("ID", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                    Spacer(modifier = modifier.weight(1f))
                                    // A null ID is displayed as an empty string.
                                    Text(
                                        text = user.value.userIdStr.value ?: "",
                                        color = Color(0xFFBFAFA6),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = modifier.width(5.dp))
                                    Image(
                                        painter = painterResource(id = R.drawable.set_copy),
                                        contentDescription = null,
                                        modifier = Modifier.size(10.dp).clickable {
                                            // AnnotatedString is a CharSequence, so the platform
                                            // clipboard accepts it. A null ID copies an empty
                                            // string and still shows the copied toast.
                                            clipboardManager.setText(AnnotatedString(user.value.userIdStr.value ?: ""))
                                            Toast.makeText(context, "ID已复制到剪贴板", Toast.LENGTH_SHORT).show()
                                        }
                                    )
                                }
                            }
                    
                    Spacer(modifier.height(20.dp))
                }
                
                // Card holding four selectable rows. Each row sets only its own flag, and the
                // dialogs at the bottom of the Box react to those flags.
                item{
                            Column(
                                modifier = modifier.fillMaxWidth()
                                    .background(Color(0xFFFFFDFB), shape = RoundedCornerShape(20.dp)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Padding comes before clickable in the chain, so the 20dp padding
                                // around the row is not part of the tap target.
                                Row(
                                    modifier = modifier.fillMaxWidth()
                                        .padding(horizontal = 20.dp, vertical = 20.dp)
                                        .clickable { genderShown.value = true },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text(
                                        "性别",
                                        color = Color(0xFF333333),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = modifier.weight(1f))
                                    // Shows the local gender copy, which changes only when the
                                    // gender dialog saves.
                                    Text(
                                        text = gender.value,
                                        color = Color(0xFFBFAFA6),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.home_arrow),
                                        contentDescription = null,
                                    )
                                }
                                Row(
                                    modifier = modifier.fillMaxWidth()
                                        .padding(horizontal = 20.dp, vertical = 20.dp)
                                        .clickable { ageShown.value = true },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text(
                                        "年龄",
                                        color = Color(0xFF333333),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = modifier.weight(1f))
                                    // Stored value plus a fixed suffix, for example "18岁" for the
                                    // default age.
                                    Text(
                                        text = "${age.value}岁",
                                        color = Color(0xFFBFAFA6),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.home_arrow),
                                        contentDescription = null,
                                    )
                                }
                                Row(
                                    modifier = modifier.fillMaxWidth()
                                        .padding(horizontal = 20.dp, vertical = 20.dp)
                                        .clickable { heightShown.value = true },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text(
                                        "身高",
                                        color = Color(0xFF333333),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = modifier.weight(1f))
                                    // Height is kept as a string and shown with a "cm" suffix, for
                                    // example "165cm".
                                    Text(
                                        text = "${height.value}cm",
                                        color = Color(0xFFBFAFA6),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.home_arrow),
                                        contentDescription = null,
                                    )
                                }
                                Row(
                                    modifier = modifier.fillMaxWidth()
                                        .padding(horizontal = 20.dp, vertical = 20.dp)
                                        .clickable { weightShown.value = true },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text(
                                        "体重",
                                        color = Color(0xFF333333),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = modifier.weight(1f))
                                    // Weight is kept as a string and shown with a "kg" suffix, for
                                    // example "60kg".
                                    Text(
                                        text = "${weight.value}kg",
                                        color = Color(0xFFBFAFA6),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.home_arrow),
                                        contentDescription = null,
                                    )
                                }
                            }
                }
            }

        }
        // The dialogs are composed after the Column inside the same Box, so each one draws above
        // the page while its flag is true.
        if (avatarSheetVisible.value) {
            // Either picking source hands off to the caller, then closes the sheet. Dismissing
            // without a choice only closes it.
            HeadPicSelectionDialog(
                onDismissRequest = { avatarSheetVisible.value = false },
                onAlbumClick = {
                    onAlbumClick()
                    avatarSheetVisible.value = false
                },
                onTakePhotoClick = {
                    onCameraClick()
                    avatarSheetVisible.value = false
                }
            )
        }
        // 性别选择器
        if(genderShown.value) {
            // The dialog opens on the current local gender. Save updates local state first, so the
            // row shows the new value at once, then closes the dialog, persists the value and
            // confirms with a toast.
            GenderSelectionDialog(
                initialGender = gender.value,
                onDismissRequest = { genderShown.value = false },
                onSave = { selected ->
                    gender.value = selected
                    genderShown.value = false
                    user.value.updateGender(gender.value)
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                }
            )
        }
        // 年龄选择器
        if(ageShown.value){
            // Same save order as gender: local copy, close, persist through UserManager, toast.
            AgeSelectionDialog(initialValue = age.value,
                onDismissRequest = { ageShown.value = false },
                onSave = { selected ->
                    age.value = selected
                    ageShown.value = false
                    user.value.updateAge(age.value)
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                }
            )
        }
        // 身高选择器
        if(heightShown.value) {
            // Offers 201 string options, "0" through "200", pre-selected at the current height
            // string. The selected string is stored as is, without numeric conversion.
            RulerSelectedDialog(
                onDismissRequest = { heightShown.value = false },
                dataList = ArrayList((0..200).map { it.toString() }),
                initData = height.value,
                type = "cm",
                onSave = { selected ->
                    height.value = selected
                    heightShown.value = false
                    user.value.updateHeight(height.value)
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                },

            )
        }
        // 体重选择器
        if(weightShown.value) {
            // Reuses the ruler dialog with the same "0" to "200" list and a "kg" type. The save
            // steps are the same as for height.
            RulerSelectedDialog(
                onDismissRequest = { weightShown.value = false },
                dataList = ArrayList((0..200).map { it.toString() }),
                initData = weight.value,
                type = "kg",
                onSave = { selected ->
                    weight.value = selected
                    weightShown.value = false
                    user.value.updateWeight(weight.value)
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                }
            )
        }

    }
}



/**
 * Preview with no-op navigation and picker callbacks. The screen still resolves UserManager from
 * the preview context when it composes.
 */
@Preview(showBackground = true)
@Composable
private fun UserInfoScreenPreview() {
    UserInfoScreen(onBackClick = {}, onAlbumClick = {}, onCameraClick = {})
}
