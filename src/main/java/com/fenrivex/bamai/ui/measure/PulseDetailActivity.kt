package com.fenrivex.bamai.ui.measure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import kotlinx.coroutines.launch
import com.fenrivex.bamai.ui.theme.BamaiTheme as ContentSurface

class PulseDetailActivity : BaseActivity() {
    companion object {
        const val EXTRA_PULSE_MODEL = "pulse_model"
        const val EXTRA_RECORD_ID = "record_id"
        private const val TAG = "PulseDetailActivity"

        // 创建Intent的工具方法
        fun createIntent(context: Context, recordId: String? = null): Intent {
            // The id extra is added only when non-null; without it onCreate never sets any
            // content.
            return Intent(context, PulseDetailActivity::class.java).apply {
                recordId?.let { putExtra(EXTRA_RECORD_ID, it) }
            }
        }
    }

    /**
     * Assigned only in onCreate, right before setContent, and the composables read it; any read
     * before that throws.
     */
    private lateinit var pulseModel: PulseResultModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 从Intent中获取记录ID
        val recordId = intent.getStringExtra(EXTRA_RECORD_ID)
        // With no id, or no record for it, setContent is never reached, so the screen stays empty
        // and pulseModel stays unset.
        if (recordId != null) {
            // 从EXTRA_RECORD_ID获取PulseRecord，然后取PulseResultModel
            homeDataManager.getPulseRecordById(recordId)?.let { record ->
                // 复制record的数据到pulseModel
                pulseModel = PulseResultModel(
                    heartRate = record.pulseResultModel.heartRate,
                    pulseType = record.pulseResultModel.pulseType,
                    pulseFeatures = record.pulseResultModel.pulseFeatures,
                    diagnosis = record.pulseResultModel.diagnosis,
                    suggestions = record.pulseResultModel.suggestions,
                    measurementTime = record.pulseResultModel.measurementTime,
                    measurementDuration = record.pulseResultModel.measurementDuration,
                    rateDescription = record.pulseResultModel.rateDescription,
                    strengthDescription = record.pulseResultModel.strengthDescription,
                    trendDescription = record.pulseResultModel.trendDescription,
                    pulseFeatureText = record.pulseResultModel.pulseFeatureText,
                    diagnosisSections = record.pulseResultModel.diagnosisSections,
                    dietAdvice = record.pulseResultModel.dietAdvice,
                    lifestyleAdvice = record.pulseResultModel.lifestyleAdvice,
                    exerciseAdvice = record.pulseResultModel.exerciseAdvice,
                    emotionalAdvice = record.pulseResultModel.emotionalAdvice
                )
                // Called only after pulseModel is assigned, because composeDetailContent reads it.
                setContent {
                    composeScreen(this@PulseDetailActivity, recordId)
                }
            }
        }
    }

    override fun onResume() {
        // 重新到前台的时候，触发获取用户信息，
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed.
            userManager.getUserInfo()
        }
        super.onResume()
    }

    @Composable
    private fun composeDetailContent(activity: PulseDetailActivity, recordId: String?) {
        PulseDetailScreen(
            pulseModel = activity.pulseModel,
            recordId = recordId,
            onBackPress = { activity.finish() },
            onDeleteSuccess = {
                onDeleteSuccess(activity)
            }
        )
    }

    @Composable
    private fun composeScreen(activity: PulseDetailActivity, recordId: String?) {
        ContentSurface(false) {
            composeDetailContent(activity, recordId)
        }
    }
}

/**
 * Deleting leaves nothing to show here, so the activity closes after the toast.
 */
private fun onDeleteSuccess(activity: PulseDetailActivity) {
    // 显示删除成功的提示信息
    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show()
    activity.finish()
}
