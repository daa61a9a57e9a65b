package app.ads

import android.util.Log
import cn.jiguang.jgssp.listener.ADJgInitListener

/**
 * Ad SDK init callbacks for the place [index] names (1 is the loading screen): success and failure each run
 * their action.
 */
class AdInitListener(
    private val index: Int,
    private val onSuccess: () -> Unit,
    private val onFailed: () -> Unit
) : ADJgInitListener {

    override fun onSuccess() {
        Log.d("AdInitListener", "ad SDK ready ($index)")
        onSuccess.invoke()
    }

    override fun onFailed(error: String?) {
        Log.e("AdInitListener", "ad SDK init failed ($index): $error")
        onFailed.invoke()
    }
}
