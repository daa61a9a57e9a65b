package app.ui.lambdas

import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity

/**
 * Sends one tracking point. Index 0, from the face path, uses code "6" and log callbacks 1 and
 * 2. Any other index uses code "8" and handlers 3 and 4.
 */
suspend fun dataPointTask(activity: UploadPictureActivity, index: Int) {
    when (index) {
        0 -> {
            val vipType = activity.userManager.vipType()
            ApiHelper.dataPoint(
                "6",
                "",
                vipType,
                DataPointLogCallback(1),
                DataPointLogCallback(2)
            )
        }
        else -> {
            val vipType = activity.userManager.vipType()
            ApiHelper.dataPoint(
                "8",
                "",
                vipType,
                DataPointLogCallback(3),
                DataPointLogCallback(4)
            )
        }
    }
}
