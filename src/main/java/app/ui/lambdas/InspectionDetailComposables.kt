/*
 * Shows one stored inspection record as a report screen, along with the row composables its list
 * uses. InspectionDetailScreen looks up the record by id and parses its JSON content with Gson
 * into FaceDiagnosisData. It then hands that data, plus the shared state holders for selected
 * type, image visibility and VIP status, to InspectionListContent, which builds the LazyColumn
 * body. FaceDetailItem and FoodSuggestionItem each draw one entry and use index and size to put a
 * divider under every entry except the last. Deletion goes through a confirm dialog that a boolean
 * state flag shows or hides.
 */
package app.ui.lambdas

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import app.calendar.InspectionListContent
import app.home.friends.ConfirmDeleteDialog
import app.ui.components.DetailTopBar
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.google.gson.Gson

/**
 * Draws one analysis entry: the type label on the left, with the result and diagnosis stacked to
 * its right.
 */
@Composable
fun FaceDetailItem(index: Int, size: Int, bean: FaceDiagnosisData.TongueAnalysisBean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp)
        ) {
            Text(
                text = bean.type,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = Color(0xFF333333),
                modifier = Modifier.padding(end = 25.dp)
            )
            Column() {
                Text(
                    text = bean.result,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    color = Color(0xFFA34040)
                )
                Text(
                    text = bean.diagnosis,
                    fontSize = 14.sp,
                    color = Color(0xFF333333),
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
        // Only the last entry skips the spacer and divider; with size 3, indices 0 and 1 get them
        // and index 2 does not.
        if (index != size - 1) {
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF0E9E1))
        }
    }

}

/**
 * Draws a recipe row that expands when tapped; the header toggles isOpen, which swaps the arrow
 * icon and reveals ingredients and preparation.
 */
@Composable
fun FoodSuggestionItem(
    index: Int,
    size: Int, bean: FaceDiagnosisData.DietaryRecommendationsBean
) {
    // Held with remember, not rememberSaveable, so an expanded row goes back to collapsed after a
    // configuration change.
    val isOpen = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .clickable { isOpen.value = !isOpen.value }
        ) {
            Text(
                text = bean.dishName, fontSize = 14.sp,
                color = Color(0xFF333333), modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(id = if (isOpen.value) R.drawable.icon_up else R.drawable.icon_down),
                contentDescription = null
            )
        }
        if (isOpen.value) {
            Text(text = "材料：", fontSize = 14.sp, color = Color(0xFFA34040))
            Text(
                text = bean.ingredients,
                fontSize = 14.sp,
                color = Color(0xFF333333),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "做法：", fontSize = 14.sp, color = Color(0xFFA34040))
            Text(
                text = bean.preparation,
                fontSize = 14.sp,
                color = Color(0xFF333333),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

    }

    // The divider is emitted outside the Column, so it lands in the caller's layout after the
    // whole entry, expanded or not.
    if (index != size - 1) {
        HorizontalDivider(
            thickness = 1.dp,
            color = Color(0xFFF0E9E1)
        )
    }
}


@Composable
fun InspectionDetailScreen(id: String, onBackClick: () -> Unit) {
    val context = LocalContext.current
    // Subscribes to the VIP flow so that a change in membership recomposes the list content.
    val isVIP = userManager.isVip.collectAsState()
    // Runs on every recomposition; a null result draws no report at all.
    val recordBean = InspectionManager.getInspectionRecordById(id)
    // The report is titled by the record's own type, whichever list tab is selected.
    val selectedType = remember { mutableStateOf(recordBean?.type ?: 0) }
    val showDelete = remember {
        mutableStateOf(false)
    }
    recordBean?.let { mRecord ->
        val mBean = Gson().fromJson(mRecord.content, FaceDiagnosisData::class.java)
        // Seeded from the record only on first composition; with no key, later changes to the
        // record's flag are not picked up.
        val _isShowImage = remember {
            mutableStateOf(mRecord.isShowImage)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.background)
                .statusBarsPadding(), contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.home_zzbg),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 15.dp),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // A type of 0 picks the first title; any other value picks the second.
            DetailTopBar(if (selectedType.value == 0) "面诊报告" else "舌诊报告", onBackClick, onDeleteClick = { showDelete.value = true })

            // The 44.dp top padding offsets the list so it does not overlap the top bar, since Box
            // stacks its children.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(top = 44.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = InspectionListContent(
                    this, id, mRecord, _isShowImage, mBean, selectedType,
                    context, isVIP
                )
            )

        }
    }
    // Composed outside the record block, but the flag can only be set from the top bar, which
    // exists only when a record was found.
    if (showDelete.value) {
        // !! throws if the screen is not hosted in an Activity.
        val mActivity = LocalActivity.current!!
        // The trailing lambda handles dismissal and only clears the flag, leaving the record
        // untouched.
        ConfirmDeleteDialog(
            mActivity,
            1,
            {
                // The record is deleted before the screen navigates back. The flag is cleared
                // afterwards so the dialog is not composed again.
                InspectionManager.deleteInspectionRecord(id)
                onBackClick()
                showDelete.value = false
            }) { showDelete.value = false }
    }
}
