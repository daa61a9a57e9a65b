package com.fenrivex.bamai

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import com.fenrivex.bamai.ui.inspection.DiagnosisActivity
import com.fenrivex.bamai.ui.measure.HeartRateMeasureActivity
import kotlinx.coroutines.launch

/**
 * The main screen's entries, by [kind]: 4 指尖测量, 5 AI面诊 and 6 AI舌诊 (each opens its screen
 * and sends its data point), 7 the constitution tab and 0 the settings tab (data point only),
 * 1 the calendar.
 */
class ActivityCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                activity.lifecycleScope.launch { VipTypeDataPointTask(0, activity) }
                activity.startActivity(HeartRateMeasureActivity.createIntent(activity))
            }
            5, 6 -> {
                val type = kind - 5
                activity.lifecycleScope.launch { VipTypeDataPointTask(type + 1, activity) }
                InspectionManager.setFunctionSelectType(type)
                activity.startActivity(Intent(activity, DiagnosisActivity::class.java).putExtra("type", type))
            }
            7 -> activity.lifecycleScope.launch { VipTypeDataPointTask(3, activity) }
            0 -> activity.lifecycleScope.launch { VipTypeDataPointTask(4, activity) }
            1 -> activity.startActivity(Intent(activity, CalendarActivity::class.java))
        }
    }
}
