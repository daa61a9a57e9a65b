/*
 * Builds the form for adding a friend profile: an avatar row plus name, gender, age, height and
 * weight rows in a scrolling list, with a save button pinned below. Each picker-backed field pairs
 * a remembered value with a boolean flag. Tapping a row sets its flag, which composes the matching
 * dialog after the main layout. The dialog's save callback writes the value back and clears the
 * flag. Tapping the avatar opens a chooser that hands the album or camera choice back to the
 * caller through the given callbacks.
 */
package app.home.friends

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import app.ui.components.MainButton
import app.ui.components.TitleBarWithBack
import app.ui.components.GenderSelectionDialog
import app.ui.components.AgeSelectionDialog
import app.ui.components.RulerSelectedDialog
import app.ui.components.HeadPicSelectionDialog

@Composable
fun AddFriendScreen(
    modifier: Modifier = Modifier, onBackClick: () -> Unit,onAlbumClick: () -> Unit, onCameraClick: () -> Unit
) {
    // Background colour for the whole screen, behind both the decorative image and the form.
    val captureButtonColor = Color(0xFFF8F6F1)

    val context = LocalContext.current
    // Form values live in remembered state, so they survive recomposition but start over whenever
    // the screen leaves composition; each starts at a default shown in its row, for example age 18
    // and height 160.
    val beforeOperateName = remember { mutableStateOf("") }
    val beforeOperateSex = remember { mutableStateOf("女") }
    var showPickerBeforeOperateSex by remember { mutableStateOf(false) }

    val beforeOperateAge = remember { mutableStateOf("18") }
    var showPickerBeforeOperateAge by remember { mutableStateOf(false) }

    val beforeOperateHeight = remember { mutableStateOf("160") }
    var showPickerBeforeOperateHeight by remember { mutableStateOf(false) }

    val beforeOperateWeight = remember {
        // Weight is seeded from the user's stored weight, falling back to 60 when that is empty;
        // because of remember, the stored value is read only once, so later changes to it do not
        // reach this field.
        mutableStateOf(userManager.weight.value.ifEmpty { "60" })
    }
    var showPickerBeforeOperateWeight by remember { mutableStateOf(false) }

    // The avatar is read from a shared flow rather than local state, so any change to
    // tempFriendImage made elsewhere shows up in the avatar row on the next recomposition.
    val friendImage = homeDataManager.tempFriendImage.collectAsState()
    var headPicPicker by remember { mutableStateOf(false) }



    Box(
        modifier = modifier.fillMaxSize().background(captureButtonColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Decorative image pinned to the top-right corner; it is drawn before the column, so the
        // form content paints over it.
        Image(
            painter = painterResource(id = R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(131.dp, 153.dp),
            contentScale = ContentScale.Fit
        )


        Column(
            modifier = modifier.fillMaxSize().navigationBarsPadding()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBarWithBack("添加档案", onBackClick)
            // weight(1f) gives the list all the height left after the title bar and the save
            // button, which keeps the button at the bottom; all rows sit in one item, so they
            // scroll as a single block.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 20.dp, top = 20.dp, end = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // The avatar row passes an empty text value and shows the collected image
                    // instead.
                    PickerEditRow(
                        icon = R.drawable.lebal,
                        text = "头像",
                        value = "",
                        image = friendImage.value,
                        onClick = { headPicPicker = true })

                    HorizontalDivider()

                    EditTextRow(
                        icon = R.drawable.lebal,
                        text = "姓名（可编辑）",
                        value = beforeOperateName.value,
                        onValueChange = { beforeOperateName.value = it })

                    HorizontalDivider()

                    PickerEditRow(
                        icon = R.drawable.lebal,
                        text = "性别",
                        value = beforeOperateSex.value,
                        onClick = { showPickerBeforeOperateSex = true })

                    HorizontalDivider()

                    PickerEditRow(
                        icon = R.drawable.lebal,
                        text = "出生日期",
                        value = beforeOperateAge.value,
                        unit = "岁",
                        onClick = { showPickerBeforeOperateAge = true })

                    HorizontalDivider()

                    PickerEditRow(
                        icon = R.drawable.lebal,
                        text = "身高",
                        value = beforeOperateHeight.value,
                        unit = "cm",
                        onClick = { showPickerBeforeOperateHeight = true })

                    HorizontalDivider()

                    PickerEditRow(
                        icon = R.drawable.lebal,
                        text = "体重",
                        value = beforeOperateWeight.value,
                        unit = "kg",
                        onClick = { showPickerBeforeOperateWeight = true })

                    HorizontalDivider()
                }
            }
            // Save refuses a blank name; otherwise the profile is stored under a new id before the
            // screen is left.
            MainButton(
                text = "保存",
                onClick = AddFriendSubmitAction(
                    context,
                    onBackClick,
                    beforeOperateName,
                    beforeOperateSex,
                    beforeOperateAge,
                    beforeOperateHeight,
                    beforeOperateWeight,
                    friendImage
                ),
                enabled = true,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 24.dp)
            )
        }
    }
    // The dialogs are composed after the Box, so they sit above the form; each one shows while its
    // flag is true and closes by clearing that flag.
    if (headPicPicker) {
        // Both choices clear the flag before calling back to the caller, so the chooser closes as
        // the album or camera path starts.
        HeadPicSelectionDialog(
            onDismissRequest = { headPicPicker = false },
            onAlbumClick = {
                headPicPicker = false
                onAlbumClick()
            },
            onTakePhotoClick = {
                headPicPicker = false
                onCameraClick()
            }
        )
    }

    if (showPickerBeforeOperateSex) {
        // Dismissing only clears the flag and keeps the previous gender; saving stores the picked
        // value first, then closes the dialog.
        GenderSelectionDialog(
            initialGender = beforeOperateSex.value,
            onDismissRequest = { showPickerBeforeOperateSex = false },
            onSave = { value ->
                beforeOperateSex.value = value
                showPickerBeforeOperateSex = false
            }
        )
    }

    if (showPickerBeforeOperateAge) {
        // The current age string seeds the dialog, so reopening it starts from the last saved
        // choice rather than from 18.
        AgeSelectionDialog(
            initialValue = beforeOperateAge.value,
            onDismissRequest = { showPickerBeforeOperateAge = false },
            onSave = { value ->
                beforeOperateAge.value = value
                showPickerBeforeOperateAge = false
            }
        )
    }

    if (showPickerBeforeOperateHeight) {
        // The choices are the strings 0 through 200, which is 201 entries, rebuilt on each
        // recomposition while the dialog is open; the default of 160 is among them.
        val heightOptions = (0..200).map { it.toString() }
        RulerSelectedDialog(
            onDismissRequest = { showPickerBeforeOperateHeight = false },
            dataList = ArrayList(heightOptions),
            initData = beforeOperateHeight.value,
            type = "cm",
            onSave = { value ->
                beforeOperateHeight.value = value
                showPickerBeforeOperateHeight = false
            }
        )
    }

    if (showPickerBeforeOperateWeight) {
        // Same 0 to 200 list as height, with the kg unit; the starting value is the weight field,
        // which may have come from the user's stored weight.
        val weightOptions = (0..200).map { it.toString() }
        RulerSelectedDialog(
            onDismissRequest = { showPickerBeforeOperateWeight = false },
            dataList = ArrayList(weightOptions),
            initData = beforeOperateWeight.value,
            type = "kg",
            onSave = { value ->
                beforeOperateWeight.value = value
                showPickerBeforeOperateWeight = false
            }
        )
    }

}
