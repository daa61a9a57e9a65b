package app.ui.lambdas

import android.util.Log

/** DataPointTask's callbacks (1 and 3 on success, 2 and 4 on error): they only log the answer. */
class DataPointLogCallback(private val index: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("DataPointTask", "$index: $message")
    }
}
