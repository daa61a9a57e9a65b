/*
 * Renders the four profile rows (gender, age, height and weight) inside a lazy list item, as a
 * rounded card whose layout depends on which screen hosts it. Each row shows a fixed label, a
 * value read from a MutableState<String> and an arrow. A tap on a row only sets that row's
 * MutableState<Boolean> to true, so the caller that owns the flags decides what happens next.
 * Screen 0 is routed through infoRowsSection, which builds a second instance with screenId 2 and
 * reuses the last branch.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.AppUtils
import com.fenrivex.bamai.smart.R

/**
 * Holds the caller's state objects without copying them. Reading each text's .value inside invoke
 * ties the row to that state, so a new value set elsewhere redraws the row. The boolean flags are
 * only written here, and only ever to true; nothing in this file sets them back to false.
 */
class UserInfoItemsContent(
    val modifier: Modifier,
    val genderState: MutableState<Boolean>,
    val genderText: MutableState<String>,
    val ageState: MutableState<Boolean>,
    val ageText: MutableState<String>,
    val heightState: MutableState<Boolean>,
    val heightText: MutableState<String>,
    val weightState: MutableState<Boolean>,
    val weightText: MutableState<String>,
    val screenId: Int
) {

    /**
     * A member extension operator, so a call needs two receivers: an instance of this class and a
     * LazyItemScope. This means it must be called from inside a lazy list item, with the instance
     * in scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // 0: user info screen, 1: add-friend screen, otherwise: friend detail screen
        when (screenId) {
            // Screen 0 draws no UI of its own. infoRowsSection builds a new instance with screenId
            // 2, which falls into the else branch, so the user info and friend detail screens
            // always look the same. If that constant were changed to 0, each call would create
            // another screen-0 instance and recurse without end.
            0 -> infoRowsSection(
                modifier,
                genderState,
                genderText,
                ageState,
                ageText,
                heightState,
                heightText,
                weightState,
                weightText
            )
            // The add-friend card applies clickable before padding, so the touch target covers the
            // full row, including the 20dp padding on every side.
            1 -> Column(
                modifier = AppUtils.backgroundRounded(
                    20f,
                    modifier.fillMaxWidth(),
                    Color(0xFFFFFDFB)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable {
                            // Only raises the flag; the owner of genderState must react to it and
                            // clear it, because nothing here sets it back to false.
                            genderState.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        "性别",
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The weighted spacer takes all leftover width, which pushes the value text
                    // and the arrow to the row's end. It chains off the caller's modifier, as the
                    // card and every row do, so anything the caller put in that modifier is
                    // applied again at each of these levels.
                    Spacer(modifier = modifier.weight(1f))
                    // Gender is shown exactly as stored, with no unit; an empty string leaves only
                    // the label and the arrow.
                    Text(
                        genderText.value,
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The arrow is decorative; a null contentDescription keeps accessibility
                    // services from announcing it.
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }

                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable {
                            ageState.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 20.dp),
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
                    // On this screen, age is shown raw, with no unit. The else branch appends 岁,
                    // so the same "25" reads "25" here and "25岁" there.
                    Text(
                        ageText.value,
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }

                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable {
                            heightState.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 20.dp),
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
                    // The unit is appended to whatever text is stored. "170" becomes "170cm", and
                    // an empty value still shows "cm" on its own.
                    Text(
                        "${heightText.value}cm",
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }

                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable {
                            weightState.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 20.dp),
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
                    // The same rule as height, with kg: "60" shows as "60kg".
                    Text(
                        "${weightText.value}kg",
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }
            }
            else -> Column(
                modifier = AppUtils.backgroundRounded(
                    20f,
                    modifier.fillMaxWidth(),
                    Color(0xFFFFFDFB)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // In the friend detail card, padding comes before clickable, so only the inner
                // area, inside the 20dp margins, responds to a tap. This differs from screen 1,
                // where the whole row is the touch target.
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .clickable {
                            // Same contract as on screen 1: the tap only sets the flag to true,
                            // and the owner must reset it.
                            genderState.value = true
                        },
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
                    Text(
                        genderText.value,
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .clickable {
                            ageState.value = true
                        },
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
                    // Age here gets the 岁 suffix, so "30" is shown as "30岁", unlike the raw value
                    // on screen 1.
                    Text(
                        "${ageText.value}岁",
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .clickable {
                            // Raises the height flag for the caller. The text beside it is
                            // formatted as value plus cm, the same as on screen 1.
                            heightState.value = true
                        },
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
                    Text(
                        "${heightText.value}cm",
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .clickable {
                            weightState.value = true
                        },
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
                    // Weight is formatted exactly as on screen 1, so both cards read "60kg" for a
                    // stored "60".
                    Text(
                        "${weightText.value}kg",
                        color = Color(0xFFBFAFA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null
                    )
                }
            }

        }

    }

}

/** The user info screen's rows: the same card, rows and units as the friend detail's (screen 2). */
@Composable
fun LazyItemScope.infoRowsSection(
    modifier: Modifier,
    genderState: MutableState<Boolean>,
    genderText: MutableState<String>,
    ageState: MutableState<Boolean>,
    ageText: MutableState<String>,
    heightState: MutableState<Boolean>,
    heightText: MutableState<String>,
    weightState: MutableState<Boolean>,
    weightText: MutableState<String>
) = with(UserInfoItemsContent(modifier, genderState, genderText, ageState, ageText, heightState, heightText, weightState, weightText, 2)) {
    // Inside with(...), the new instance supplies the dispatch receiver for invoke. The labelled
    // this@infoRowsSection supplies the LazyItemScope extension receiver, which invoke also needs,
    // and both are required for the call to resolve.
    this@infoRowsSection.invoke()
}
