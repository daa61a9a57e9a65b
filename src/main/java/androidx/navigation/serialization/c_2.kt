package androidx.navigation.serialization

import android.content.Context
import androidx.compose.animation.core.b
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardContent
import com.fenrivex.bamai.data.FaceDiagnosisData
import app.home.components.NewRecordItem
import app.home.components.ResultCardContent
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.smart.R

/**
 * Home list rows, by [kind]: 3 the result card of the latest pulse (宜/忌, the description, and
 * "查看更多" for VIP or the unlock image otherwise; [value] is the VIP state), 4 one record row
 * ([value] is the record; a tap opens its detail, its delete icon asks [onDelete]), 6 the summary of an inspection
 * report ([value] is its FaceDiagnosisData).
 */
@Suppress("UNCHECKED_CAST")
class c_2(
    private val kind: Int,
    private val value: Any?,
    private val context: Any?,
    private val onDelete: (RecordData) -> Unit = {},
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            when (kind) {
                3 -> {
                    val isVip = value as State<Int>
                    val (goodText, badText) = getHomeDataManager().getSuitableForbiddenTexts()
                    Column {
                        ResultCardContent(
                            showExtras = getHomeDataManager().hasData(),
                            locked = isVip.value != 1,
                            title = getHomeDataManager().getPulseDescription(),
                            onClick = remember(context) { b(14, context as Context, isVip) },
                            goodText = goodText,
                            badText = badText,
                            kind = 0
                        )
                    }
                }
                4 -> {
                    val record = value as RecordData
                    Box {
                        Row {
                            Spacer(Modifier.width(24.dp))
                            Box(Modifier.height(156.dp).width(1.dp).background(Color(0xFFDDCFBD)))
                            NewRecordItem(
                                Modifier,
                                record.pulseName,
                                record.timeString,
                                getHomeDataManager().getPulseTypeFeatureDescription(record.pulseName),
                                remember(record, context) { b(15, record, context as Context) }
                            )
                        }
                        Image(
                            painter = painterResource(R.drawable.home_del),
                            contentDescription = "删除",
                            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 35.dp, bottom = 20.dp)
                                .size(20.dp).clickable { onDelete(record) }
                        )
                    }
                }
                // The inspection report's summary: the constitution it reads and the features it saw.
                6 -> {
                    val data = value as FaceDiagnosisData
                    ThemeCardContent {
                        Column {
                            Text(data.constitutionType, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(8.dp))
                            Text(data.coreFeatures, color = Color(0xFF666666), fontSize = 14.sp)
                        }
                    }
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
