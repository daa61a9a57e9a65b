package app.dispatch

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.lambdas.FaceDetailItem
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.smart.R

/**
 * Shared two-argument lambda; [selector] picks which body runs and the four captured values
 * are interpreted accordingly. Kind 3 is the inspection detail card; the other kinds (zip
 * extra-field parsers, and the gender and VIP-offer dialog bodies that GenderSelectionDialogContent
 * and VipTipsDialog draw) are left out.
 */
class SwitchLambda(val selector: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        // Kind 3: the inspection detail card.
        val faceData = this.first as FaceDiagnosisData
        val context = this.second as Context
        val visualState = this.third as State<*>
        val selectedTabIndex = this.fourth as State<*>
        invokeComposable(p1 as Composer, p2 as Int) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(R.drawable.icon_bagua), null)
                    // The title depends on visualState: 0 picks the first text, and any
                    // other number picks the second. A non-Number value throws
                    // ClassCastException.
                    Text(
                        if ((visualState.value as Number).toInt() == 0) "\u9762\u8c61\u8be6\u60c5" else "\u820c\u8c61\u8be6\u60c5",
                        Modifier.padding(start = 6.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Only tab index 1 lists the tongue entries. Every other value, including 0
                // and out-of-range numbers, shows the locked panel instead.
                if ((selectedTabIndex.value as Number).toInt() == 1) {
                    val tongueAnalysis = faceData.tongueAnalysis
                    // Each item gets its index and the total size.
                    for ((index, bean) in tongueAnalysis.withIndex()) {
                        FaceDetailItem(index, tongueAnalysis.size, bean)
                    }
                } else {
                    // The click handler is rebuilt when the Context instance changes.
                    val onClick = remember(context) { { context.startActivity(SubscribeActivity.createIntent(context)) } }
                    Box(Modifier.fillMaxSize().clickable(onClick = onClick as () -> Unit)) {
                        Image(painterResource(R.drawable.bg_face_details1), null)
                        // The lock row is centered over the background image inside the
                        // clickable box.
                        Row(Modifier.align(Alignment.Center)) {
                            Image(painterResource(R.drawable.con_lock), null)
                            Text(
                                "\u89e3\u9501\u4e13\u5c5e\u517b\u751f\u65b9\u6848",
                                Modifier.padding(start = 6.dp),
                                color = Color(0xFF333333),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
        return Unit
    }
}

/** Runs a composable body with the composer and change flags this lambda was invoked with. */
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
