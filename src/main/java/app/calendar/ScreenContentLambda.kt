/*
 * Supplies the bodies of lazy-list items for several screens as one callable object. A kind number
 * picks the item, and four untyped slots hold the state and objects it reads. invoke receives the
 * item scope, the composer and the change flags. Each branch casts its slots back to their types
 * and wraps its composable body in a lambda. It hands that lambda to invokeContent, which runs it
 * with the composer and flags it was given. The slots hold State objects rather than their values,
 * so each recomposition reads current values and click handlers write back through the same
 * MutableState instances.
 */
package app.calendar

import android.content.Context
import androidx.compose.animation.core.b
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dispatch.SwitchLambda
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.InspectionRecord
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeDimens
import app.ui.components.StatefulLambda
import app.ui.components.ThemeCardBackground
import app.home.friends.BooleanSetAction
import app.home.components.RecordItem

/**
 * The four slots have no types. Each branch of invoke assumes a fixed type for each slot, so a
 * slot with the wrong type fails with ClassCastException only when that branch runs, not at
 * construction.
 */
class ScreenContentLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : (Any?, Any?, Any?) -> Any {

    /**
     * The caller passes the kind, and the arguments are moved into the primary constructor's slot
     * order.
     */
    constructor(first: State<*>, second: Any?, third: State<*>, fourth: State<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Fixes the kind at 3, the avatar branch. That branch reads fourth as the modifier, second as
     * the picker flag, first as the saved avatar URI and third as the edited one.
     */
    constructor(fourth: Modifier, second: MutableState<*>, first: State<*>, third: MutableState<*>) :
        this(3, first, second, third, fourth)

    /**
     * Fixes the kind at 5. invoke has no branch for 5, so this instance falls to the else branch,
     * which reads second as the face data, third as the context, and first and fourth as State
     * objects.
     */
    constructor(second: FaceDiagnosisData, third: Context, first: State<*>, fourth: State<*>) :
        this(5, first, second, third, fourth)

    /**
     * Takes the kind from the caller and puts the MutableState argument in the second slot. Kind 4
     * reads that slot as the revealed flag, first as the BoxScope, third as the record id and
     * fourth as the record.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: MutableState<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    // kind 0: CalendarScreen record list header item
    // kind 3: FriendDetailScreen avatar item
    // kind 4: InspectionDetailScreen image item
    // kind 5: InspectionDetailScreen face diagnosis card item
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any kind other than 0, 3 and 4 reaches the else branch, including 5. A new kind added
        // without its own branch would therefore be cast as face-card data.
        when (kind) {
            0 -> {
                // The list is read inside the item body below, not here, so a change to the list
                // recomposes the header.
                val records = first as State<List<*>>
                val isSelectionMode = second as MutableState<Boolean>
                val selectedRecordIds = third as MutableState<*>
                val onRecordClick = fourth as MutableState<*>
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The receiver is the LazyItemScope from p1, so the body composes inside the list
                // item that called invoke.
                return invokeContent<LazyItemScope>({
                    Column {
                        // Both callbacks are remembered without keys, so each is built once for
                        // this item. They keep pointing at the same MutableState objects and see
                        // later values because they hold the states, not the values.
                        calendarRecordTitle(
                            records.value.isNotEmpty(),
                            isSelectionMode.value,
                            remember { ToggleSelectionAction(isSelectionMode, selectedRecordIds, 0) } as () -> Unit,
                            remember { ScreenActionCallback(1, onRecordClick) } as () -> Unit
                        )
                        // With no records, one RecordItem with edit mode off appears under the
                        // title, padded by the theme's horizontal and vertical padding. With one
                        // or more records, the header draws only the title.
                        if (records.value.isEmpty()) {
                            RecordItem(
                                Modifier.fillMaxWidth().padding(ThemeDimens.horizontalPadding, ThemeDimens.verticalPadding),
                                isEditMode = false
                            )
                        }
                    }
                }, item, composer, changed)
            }
            3 -> {
                val modifier = fourth as Modifier
                val showImagePicker = second as MutableState<*>
                val avatarUri = first as State<String>
                val editedAvatarUri = third as MutableState<String>
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                return invokeContent<LazyItemScope>({
                    // A tap anywhere in the 80 dp box runs the remembered BooleanSetAction, which
                    // is built once over the image-picker flag.
                    Box(
                        modifier = modifier.size(80.dp).clickable(
                            onClick = remember { BooleanSetAction(5, showImagePicker) }
                        )
                    ) {
                        // The edited URI wins whenever it is non-empty. With an edited value of
                        // "b" and a saved value of "a", "b" is loaded; once the edited value is
                        // empty again, "a" is loaded.
                        val uri = avatarUri.value
                        // If loading fails, the default head drawable takes the image's place. The
                        // grey circle background is drawn under the cropped, circle-clipped image.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(if (editedAvatarUri.value.isEmpty()) uri else editedAvatarUri.value)
                                .build(),
                            contentDescription = "用户头像",
                            modifier = Modifier.size(80.dp).clip(CircleShape)
                                .background(color = Color(0xFFD9D9D9), shape = CircleShape),
                            error = painterResource(id = R.drawable.icon_head_default),
                            contentScale = ContentScale.Crop
                        )
                        // This is drawn after the avatar so it sits on top, at 20 dp in the box's
                        // bottom-end corner. It also carries the caller's modifier chain.
                        Image(
                            painter = painterResource(id = R.drawable.icon_head_add),
                            contentDescription = null,
                            modifier = modifier.align(Alignment.BottomEnd).size(20.dp)
                        )
                    }
                    // The spacer also starts from the caller's modifier, so that chain applies
                    // here as well as to the box and the add icon.
                    Spacer(modifier = modifier.height(24.dp))
                }, item, composer, changed)
            }
            4 -> {
                // The BoxScope comes from construction, not from this item, and serves only to
                // centre the image box.
                val boxScope = first as BoxScope
                val recordId = third as String
                val record = fourth as InspectionRecord
                val isRevealed = second as MutableState<Boolean>
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                return invokeContent<LazyItemScope>({
                    Box(
                        modifier = with(boxScope) { Modifier.padding(top = 18.dp).align(Alignment.Center) }
                    ) {
                        // This starts as false each time the item enters composition and is not
                        // keyed on the record. It can change only through the two
                        // StateSetterAction callbacks below, which receive it.
                        val hasBlurred = remember { mutableStateOf(false) }
                        // The blur radius is 20 dp only when hasBlurred is true and isRevealed is
                        // false. In the other three combinations it is 0 dp, so the image stays
                        // sharp while hasBlurred is false.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(record.imageUri)
                                .build(),
                            contentDescription = "详情图片",
                            // Blurred until the image has loaded and the record is revealed
                            modifier = Modifier.size(80.dp).clip(CircleShape)
                                .blur((if (hasBlurred.value && !isRevealed.value) 20 else 0).dp),
                            placeholder = painterResource(id = R.drawable.icon_default_image),
                            error = painterResource(id = R.drawable.icon_default_image),
                            onSuccess = remember { StateSetterAction(9, hasBlurred as MutableState<Any?>) },
                            onError = remember { StateSetterAction(10, hasBlurred as MutableState<Any?>) },
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    // The click handler is remembered with recordId as its key, so a new id builds
                    // a new handler and the same id reuses the old one. The icon content shares
                    // the isRevealed state that the blur reads.
                    IconButton(
                        onClick = remember(recordId) { b(17, recordId, isRevealed) } as () -> Unit,
                        modifier = Modifier.size(18.dp, 18.dp),
                        content = rememberComposableLambda(-1891739802, true, StatefulLambda(3, isRevealed as MutableState<Any?>))
                            as @Composable () -> Unit
                    )
                }, item, composer, changed)
            }
            else -> {
                // This may be null. It is passed on unchanged to the card content, together with
                // the context and both State objects.
                val face = second as FaceDiagnosisData?
                val context = third as Context
                val group = first as State<*>
                val reportData = fourth as State<*>
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                return invokeContent<LazyItemScope>({
                    // The card body is a remembered composable lambda built from a SwitchLambda of
                    // kind 3, which holds the face data, the context and both states.
                    ThemeCardBackground(
                        content = rememberComposableLambda(
                            -1289268293,
                            true,
                            SwitchLambda(3, face, context, group, reportData)
                        ) as @Composable () -> Unit
                    )
                }, item, composer, changed)
            }
        }
    }
}

/**
 * Runs a composable item body with the composer and change flags handed in by the caller, through
 * the three-argument form of the ComposableLambda the compiler wraps it in.
 */
private fun <S> invokeContent(content: @Composable S.() -> Unit, receiver: S, composer: Composer, changed: Int): Any {
    (content as ComposableLambda).invoke(receiver, composer, changed)
    // invoke must return Any, so the composable's own result is dropped and Unit is returned for
    // every kind.
    return Unit
}
