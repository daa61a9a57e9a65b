/*
 * Walks a new user through five pages picked by one remembered page index, 0 to 4. Gender, age and
 * height are edited in local Compose state, seeded once from UserManager. They are written back
 * only by the bottom button, so going back never saves. The back and next actions are both built
 * on that same page state. The button's text and its final action change at the last page.
 */
package com.fenrivex.bamai.ui.guide

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.AgePicker
import app.ui.components.MainButton
import app.ui.components.RulerPicker
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * 新手引导: a welcome page, then the user's gender, age and height, each saved through UserManager
 * when its page is left forward, then the membership page. The last button runs [onFinish], or
 * closes the hosting activity when there is none.
 */
@Composable
fun GuideScreen(onFinish: (() -> Unit)?) {
    val userManager = UserManager.getInstance(LocalContext.current)
    val activity = LocalActivity.current
    val page = remember { mutableIntStateOf(0) }
    // Each field starts from the stored value, or from a default when that value is empty: a new
    // user sees 女, 18 and 165. remember reads UserManager only on first composition, so later
    // changes to the stored values don't reach these fields.
    val gender = remember { mutableStateOf(userManager.gender.value.ifEmpty { "女" }) }
    val age = remember { mutableStateOf(userManager.age.value.ifEmpty { "18" }) }
    val height = remember { mutableStateOf(userManager.height.value.ifEmpty { "165" }) }
    // Remembered so the same action objects, bound to the page state, survive recomposition.
    val back = remember { IntStateStepAction(page, 0) }
    val next = remember { IntStateStepAction(page, 1) }

    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground).statusBarsPadding().navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(Modifier.fillMaxWidth().height(44.dp)) {
            // Page 0 shows no back button, so back cannot be pressed from the first page.
            if (page.intValue > 0) {
                IconButton(onClick = { back.invoke() }) { Image(painterResource(R.drawable.nav_icon_back), "返回") }
            }
        }
        // Any index from 4 upward falls to else and shows the membership title.
        when (page.intValue) {
            0 -> {
                Image(painterResource(R.drawable.guide_title), null)
                Image(painterResource(R.drawable.guide_page1_icon), null, Modifier.padding(top = 40.dp))
            }
            1 -> {
                Image(painterResource(R.drawable.guide_sex_title), null)
                Row(Modifier.fillMaxWidth().padding(top = 40.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Each Triple is a gender value with its normal and selected images. A tap
                    // only changes the local state, which then picks the selected image.
                    listOf(
                        Triple("男", R.drawable.guide_sex_boy_normal, R.drawable.guide_sex_boy_selected),
                        Triple("女", R.drawable.guide_sex_girl_normal, R.drawable.guide_sex_girl_selected)
                    ).forEach { (name, normal, selected) ->
                        Image(
                            painterResource(if (gender.value == name) selected else normal),
                            name,
                            Modifier.size(120.dp).clickable { gender.value = name }
                        )
                    }
                }
            }
            2 -> {
                Image(painterResource(R.drawable.guide_age_title), null)
                // The picked value is kept as its string form, like the other two fields.
                AgePicker(age.value) { age.value = it.toString() }
            }
            3 -> {
                Image(painterResource(R.drawable.guide_heigh_title), null)
                // The ruler offers the strings "0" to "200" and starts at the current height
                // string, "165" by default.
                RulerPicker(Modifier.padding(top = 40.dp), ArrayList((0..200).map { it.toString() }), height.value, "cm") {
                    height.value = it
                }
            }
            else -> Image(painterResource(R.drawable.guide_vip_title), null)
        }
        // Takes all spare height, which pushes the button to the bottom edge.
        Spacer(Modifier.weight(1f))
        MainButton(modifier = Modifier.padding(bottom = 30.dp), text = if (page.intValue < 4) "下一步" else "开始使用") {
            // Saves the page being left before moving on: page 1 stores gender, page 2 age and
            // page 3 height, while pages 0 and 4 save nothing.
            when (page.intValue) {
                1 -> userManager.updateGender(gender.value)
                2 -> userManager.updateAge(age.value)
                3 -> userManager.updateHeight(height.value)
            }
            // onFinish?.invoke() yields Unit when a callback is set and null when it isn't. So the
            // activity is finished only when onFinish is null and an activity is present.
            if (page.intValue < 4) next.invoke() else onFinish?.invoke() ?: activity?.finish()
        }
    }
}
