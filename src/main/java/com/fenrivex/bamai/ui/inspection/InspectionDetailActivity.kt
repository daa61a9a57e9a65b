/*
 * Shows an inspection report for the string id passed in the "id" extra, composing
 * InspectionDetailScreen inside BamaiTheme(false).
 */
package com.fenrivex.bamai.ui.inspection

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dispatch.TaskDispatcher
import app.ui.lambdas.InspectionDetailScreen
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

class InspectionDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 从Intent获取ID
        val deepseekId = intent.getStringExtra("id")

        // With a null or empty id, setContent never runs and the activity shows no content.
        deepseekId?.let {
            if (it.isNotEmpty()) {
                enableEdgeToEdge()
                setContent {
                    InspectionDetailContent(it, this@InspectionDetailActivity)
                }
            }
        }
    }


}

/** The report screen in the app theme; back finishes the activity. */
@Composable
fun InspectionDetailContent(id: String, activity: InspectionDetailActivity) {
    // remember keyed on the activity keeps one TaskDispatcher across recompositions, and the
    // screen's back callback invokes it.
    val onBack = remember(activity) { TaskDispatcher(activity, 20) }
    BamaiTheme(false) {
        InspectionDetailScreen(id) { onBack() }
    }
}
