/*
 * Renders a user avatar as a lazy list item: a round 80dp picture loaded from the avStr string,
 * with a small add badge in its corner, that hands the shared Boolean state to a click callback.
 * The func value picks the layout. func 0 goes through avatarSection, which builds a second
 * instance with func 1 to draw the avatar and then adds a spacer below it.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.calendar.ScreenActionCallback
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.smart.R

/**
 * Holds the inputs for one item. The state and avStr objects belong to the caller, and avStr.value
 * is read during composition, so changing it recomposes the picture.
 */
class AvatarItemLambda(
    private val modifier: Modifier,
    private val state: MutableState<Boolean>,
    private val avStr: State<String>,
    private val func: Int
) {

    // func 0 renders the avatar section, any other value the clickable avatar with the add badge
    @Composable
    operator fun invoke(it: LazyItemScope) {
        when (func) {
            0 -> {
                // avatarSection builds its own instance with func 1, so this path draws the else
                // branch once, adds a spacer, and does not come back here.
                avatarSection(modifier, state, avStr, it)
            }

            else -> {
                // remember keeps a single ScreenActionCallback, built with 25 and the state,
                // across recompositions, so the click handler is not rebuilt each time.
                Box(
                    modifier = modifier
                        .size(80.dp)
                        .clickable(onClick = remember { ScreenActionCallback(25, state) } as () -> Unit),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The grey circle shows behind the image while it loads. If loading fails, the
                    // default head drawable is drawn instead. FillBounds stretches non-square
                    // images to fill the circle.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(avStr.value)
                            .build(),
                        contentDescription = "用户头像",
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .background( Color(0xFFD9D9D9) , CircleShape),
                        error = painterResource(R.drawable.icon_head_default),
                        contentScale = ContentScale.FillBounds
                    )

                    // align(BottomEnd) overrides the Box's TopStart alignment for this child,
                    // placing the 20dp badge on the avatar's lower-right edge.
                    Image(
                        painter = painterResource(R.drawable.icon_head_add),
                        contentDescription = null,
                        modifier = modifier
                            .align(Alignment.BottomEnd)
                            .size(20.dp)
                    )

                }
            }
        }
    }
}

/** The user info screen's avatar: the clickable avatar with its badge, then the gap before the name card. */
@Composable
fun avatarSection(modifier: Modifier, state: MutableState<Boolean>, avStr: State<String>, scope: LazyItemScope) {
    AvatarItemLambda(modifier, state, avStr, 1)(scope)
    Spacer(modifier.height(24.dp))
}
