/*
 * Turns an upload result into a saved diagnosis record and a detail screen. A stage-0 instance
 * gets the uploaded image URL and starts a face or tongue diagnosis. It passes a stage-1 or
 * stage-2 copy of itself as the success callback. Those stages log the diagnosis text and store it
 * under a fresh UUID with the original path. They then open InspectionDetailActivity with that id
 * and finish the activity, first sending a tracking point for non-VIP users.
 */
package app.ui.lambdas

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.ui.inspection.InspectionDetailActivity
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import kotlinx.coroutines.launch
import java.util.UUID

class DiagnosisCallback(
    private val type: Int,
    private val index: Int,
    private val activity: UploadPictureActivity,
    private val originalPath: String?
) : (String) -> Unit {

    /**
     * Starts at stage 0, the entry point for an upload result.
     */
    constructor(type: Int, activity: UploadPictureActivity, originalPath: String?) : this(type, 0, activity, originalPath)

    override fun invoke(result: String) {
        when (index) {
            // Here the argument is the uploaded image URL; type 0 is a face diagnosis, anything else a tongue diagnosis
            0 ->
                if (type == 0) {
                    // When originalPath is null nothing happens at all: no diagnosis request and
                    // no error toast.
                    if (originalPath != null) {
                        // Face errors go to handler variant 2, which shows the message as a plain
                        // toast.
                        InspectionManager.faceDiagnosis(
                            result,
                            DiagnosisCallback(type, 1, activity, originalPath),
                            UploadErrorHandler(activity, 2)
                        )
                    }
                } else if (originalPath != null) {
                    InspectionManager.tongueDiagnosis(
                        result,
                        DiagnosisCallback(type, 2, activity, originalPath),
                        UploadErrorHandler(activity, 0)
                    )
                }
            // Stage 1 tracks when isVip is not 1, while stage 2 tracks only when it is 0, so a
            // value of 2 is tracked for face but not for tongue.
            1 -> {
                // isVip.value is cast to Number, so a null or non-numeric value throws here.
                if ((activity.userManager.isVip.value as Number).toInt() != 1) {
                    // Runs on the activity's lifecycle scope, so this call may be cancelled once
                    // finish() below destroys the activity.
                    activity.lifecycleScope.launch {
                        dataPointTask(activity, 0)
                    }
                }
                Log.d("UploadPictureActivity", "faceDiagnostic: $result")
                // The random id links the stored record to the detail screen through the "id"
                // extra.
                val newId = UUID.randomUUID().toString()
                InspectionManager.addInspectionRecord(type, newId, result, originalPath!!)
                val intent = Intent(activity, InspectionDetailActivity::class.java).apply {
                    putExtra("id", newId)
                }
                activity.startActivity(intent)
                // Finishing drops the upload screen so that going back skips it.
                activity.finish()
            }
            else -> {
                if ((activity.userManager.isVip.value as Number).toInt() == 0) {
                    activity.lifecycleScope.launch {
                        dataPointTask(activity, 1)
                    }
                }
                Log.d("UploadPictureActivity", "tongueDiagnostic: $result")
                val newId = UUID.randomUUID().toString()
                InspectionManager.addInspectionRecord(type, newId, result, originalPath!!)
                val intent = Intent(activity, InspectionDetailActivity::class.java).apply {
                    putExtra("id", newId)
                }
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
