/*
 * Shows an editable profile for one friend entry taken from homeDataManager.toFriend, where the
 * user can change name, gender, age, height, weight and avatar and then save. The field values are
 * copied once into remembered local state. Each picker dialog has its own boolean flag and writes
 * its result back into that state. The avatar prefers homeDataManager.tempFriendImage when it is
 * non-empty and otherwise uses the remembered avatar. Saving checks the name and then passes all
 * state holders to SaveProfileAction, while camera and album capture are left to the caller.
 */
package app.home.friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.AgeSelectionDialog
import app.ui.components.GenderSelectionDialog
import app.ui.components.HeadPicSelectionDialog
import app.ui.components.MainButton
import app.ui.components.RulerSelectedDialog
import app.ui.components.TitleBarWithBack
import com.fenrivex.bamai.data.FriendData
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * The caller owns navigation: onBackClick is also passed into the save action, and onCameraClick
 * and onAlbumClick run only after the avatar dialog has closed.
 */
@Composable
fun FriendDetailScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onCameraClick: () -> Unit,
    onAlbumClick: () -> Unit
) {
    val ct = LocalContext.current
    val friend = homeDataManager.toFriend.collectAsState()
    // Each field is seeded from the friend value present at the first composition. Because
    // remember has no key, later emissions of toFriend do not reset what the user edited. Missing
    // data falls back to fixed defaults, so a null friend opens with gender "女", age "18", height
    // "165" and weight "60".
    val mId = remember { mutableStateOf(friend.value?.id ?: "") }
    val mName = remember { mutableStateOf(friend.value?.name ?: "") }
    val mGenders = remember { mutableStateOf(friend.value?.gender ?: "女") }
    val isGenderShow = remember { mutableStateOf(false) }
    val mAge = remember { mutableStateOf(friend.value?.age ?: "18") }
    val isAgeShow = remember { mutableStateOf(false) }
    val mHeight = remember { mutableStateOf(friend.value?.height ?: "165") }
    val isHeightShow = remember { mutableStateOf(false) }
    val mWeight = remember { mutableStateOf(friend.value?.weight ?: "60") }
    val isWeightShow = remember { mutableStateOf(false) }
    // For the user's own entry the avatar comes from userManager.headPic. The elvis operator binds
    // only to the else branch, so a friend without imageUri gets "".
    val mHeadPic = remember {
        mutableStateOf(
            if (friend.value?.self == true) userManager.headPic.value else friend.value?.imageUri ?: ""
        )
    }
    val isHeadPicShow = remember { mutableStateOf(false) }
    // This is collected live and not remembered, so an image that arrives after the camera or
    // album flow replaces the shown avatar at once.
    val fImageUri = homeDataManager.tempFriendImage.collectAsState()
    val mSelf = remember { mutableStateOf(friend.value?.self ?: false) }

    // 主界面
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.PageBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // This image is drawn first in the Box, so the Column paints over it. A null
        // contentDescription keeps this decorative picture out of accessibility.
        Image(
            painter = painterResource(R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(131.dp, 153.dp),
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBarWithBack(title = "个人档案", onBack = onBackClick)
            // weight(1f) gives the list the height left over inside the Column, which keeps
            // MainButton fixed below it instead of scrolling away.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    // This uses the same rule as on save: a null or empty temporary image means
                    // the remembered avatar is shown.
                    SelectHeadPic(
                        headPic = if (fImageUri.value.isNullOrEmpty()) mHeadPic.value else fImageUri.value,
                        addTap = { isHeadPicShow.value = true }
                    )
                }
                item {
                    // A null text from the field is stored as "", which the empty-name check on
                    // save then rejects.
                    ContentTextField(
                        mName.value,
                        "姓名",
                        title = " *",
                        netTap = {
                            mName.value = it.orEmpty()
                        }
                    )
                    Spacer(Modifier.height(10.dp))
                }
                item {
                    GenderItem(mGenders.value) { isGenderShow.value = true }
                    Spacer(Modifier.height(10.dp))
                }
                item {
                    AgeItem(mAge.value) { isAgeShow.value = true }
                    Spacer(Modifier.height(10.dp))
                }
                item {
                    HeightItem(mHeight.value) { isHeightShow.value = true }
                    Spacer(Modifier.height(10.dp))
                }
                item {
                    WeightItem(mWeight.value) { isWeightShow.value = true }
                    // The larger spacer after the last row gives the list extra scroll room at its
                    // end.
                    Spacer(Modifier.height(100.dp))
                }
            }

            MainButton(
                text = "保存",
                enabled = true,
                onClick = {
                    if (mName.value.isNullOrEmpty()) {
                        showCenterAutoDisplay(ct, "姓名不能为空")
                        // return@MainButton leaves only the click lambda, so nothing is saved and
                        // the screen stays open.
                        return@MainButton
                    } else if (mName.value!!.length > 12 || mName.value!!.length < 2) {
                        // The length counts UTF-16 units of the untrimmed string. For example, "李"
                        // (1) is rejected, a 12-character name passes and a 13-character name is
                        // rejected.
                        showCenterAutoDisplay(ct, "姓名长度为2-12")
                        return@MainButton
                    }
                    // Stores the profile (for the user's own entry also into the user profile),
                    // then leaves the screen, which clears the temporary image.
                    SaveProfileAction(
                        ct,
                        onBackClick,
                        mId,
                        mName,
                        mGenders,
                        mAge,
                        mHeight,
                        mWeight,
                        mutableStateOf(if (fImageUri.value.isNullOrEmpty()) mHeadPic.value else fImageUri.value),
                        mSelf,
                        mHeadPic
                    ).invoke()
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 24.dp)
            )

        }
        // The dialog hides itself before delegating, so it is not still open when the capture flow
        // returns.
        if (isHeadPicShow.value) HeadPicSelectionDialog(
            onDismissRequest = { isHeadPicShow.value = false },
            onTakePhotoClick = {
                isHeadPicShow.value = false
                onCameraClick()
            },
            onAlbumClick = {
                isHeadPicShow.value = false
                onAlbumClick()
            }
        )

        // Every picker opens with the current value. Saving writes the choice back and clears the
        // flag, while dismissing only clears the flag.
        if (isGenderShow.value) GenderSelectionDialog(
            initialGender = mGenders.value,
            onDismissRequest = { isGenderShow.value = false },
            onSave = {
                mGenders.value = it
                isGenderShow.value = false
            })

        if (isAgeShow.value) AgeSelectionDialog(
            initialValue = mAge.value,
            onDismissRequest = { isAgeShow.value = false },
            onSave = {
                mAge.value = it
                isAgeShow.value = false
            }
        )

        if (isHeightShow.value) {
            // The list holds 201 strings, "0" through "200", and is rebuilt on each recomposition
            // while the dialog is visible. The current height, such as the default "165", is
            // passed as initData.
            val listOfHeights = (0..200)
                .toList()
                .map { it.toString() }

            RulerSelectedDialog(
                onDismissRequest = { isHeightShow.value = false },
                dataList = ArrayList(listOfHeights),
                initData = mHeight.value,
                type = "cm",
                onSave = {
                    mHeight.value = it
                    isHeightShow.value = false
                }
            )
        }

        if (isWeightShow.value) {
            // Weight uses the same 0 to 200 range, so the default "60" is one of the entries.
            val listOfWeights = (0..200)
                .toList()
                .map { it.toString() }

            RulerSelectedDialog(
                onDismissRequest = { isWeightShow.value = false },
                dataList = ArrayList(listOfWeights),
                initData = mWeight.value,
                type = "kg",
                onSave = {
                    mWeight.value = it
                    isWeightShow.value = false
                }
            )
        }
    }
}
