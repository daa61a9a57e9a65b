/*
 * Shows inspection records in Compose, reading both the selected type and the list from
 * InspectionManager flows. A tab tap calls setSelectType with that tab's index. The screen then
 * redraws from the flows rather than keeping a selection of its own. Tapping a record starts
 * InspectionDetailActivity, passing only the record's id.
 */
package com.fenrivex.bamai.ui.inspection

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dispatch.TaskDispatcher
import app.ui.components.TitleBarWithBack
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * The face and tongue inspection records: a tab per type (InspectionManager.setSelectType) and
 * the records of that type, newest first; a tap opens the report.
 */
class InspectionListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            BamaiTheme(false) {
                // collectAsStateWithLifecycle collects only while the activity is at least
                // STARTED. It recomposes the screen whenever the type or the records change.
                val selectType by InspectionManager.recordSelectType.collectAsStateWithLifecycle()
                val records by InspectionManager.showInspectionRecords.collectAsStateWithLifecycle()
                // Remembered so one dispatcher lasts across recompositions; the title bar's back
                // press calls it.
                val onBack = remember { TaskDispatcher(this, 21) }
                Column(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding()) {
                    TitleBarWithBack("检测记录") { onBack() }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // The list index is the type value, 0 for 面诊 and 1 for 舌诊. The same index
                        // is compared with selectType to colour the active tab.
                        listOf("面诊", "舌诊").forEachIndexed { type, label ->
                            Text(
                                label,
                                Modifier.clickable { InspectionManager.setSelectType(type) }.padding(12.dp),
                                color = if (type == selectType) ThemeColors.primary else Color(0xFF999999),
                                fontSize = 16.sp
                            )
                        }
                    }
                    // Shows whatever showInspectionRecords emits and does no filtering or sorting
                    // here.
                    LazyColumn {
                        items(records) { record ->
                            Row(
                                Modifier.fillMaxWidth().clickable {
                                    /**
                                     * Sends the id as the extra "id".
                                     */
                                    startActivity(Intent(this@InspectionListActivity, InspectionDetailActivity::class.java).putExtra("id", record.id))
                                }.padding(16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // SpaceBetween puts the name at the left edge and the time at the
                                // right.
                                Text(record.name, color = Color(0xFF333333), fontSize = 14.sp)
                                Text(record.time, color = Color(0xFF999999), fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
