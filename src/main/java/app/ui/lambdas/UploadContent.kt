package app.ui.lambdas

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import app.dispatch.TaskDispatcher

/**
 * A composable lambda where index picks a layer. 0 wraps layer 1 in BamaiTheme, 1 wraps layer
 * 2 in a full-size Surface padded above the keyboard, and any other value draws the screen.
 */
class UploadContent(
    private val diagnosisType: Int,
    private val index: Int,
    private val activity: UploadPictureActivity,
    private val imageUri: String?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (index) {
            0 -> BamaiTheme(
                false,
                { UploadContent(diagnosisType, 1, activity, imageUri)() }
            )
            1 -> Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                content = { UploadContent(diagnosisType, 2, activity, imageUri)() }
            )
            else -> {
                // Keyed so the confirm action is rebuilt only when diagnosisType, imageUri or
                // activity change. The retake action below survives diagnosisType or imageUri
                // changes.
                val extraContent = remember(diagnosisType, imageUri, activity) {
                    DeferredActionRunner(diagnosisType, activity, imageUri)
                }
                val effectTask = remember(activity) {
                    TaskDispatcher(activity, 22)
                }
                UploadPictureScreen(
                    imageUri,
                    extraContent,
                    effectTask::invoke
                )
            }
        }
    }
}
