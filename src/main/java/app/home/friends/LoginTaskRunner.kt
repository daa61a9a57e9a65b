package app.home.friends

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.network.NetworkResult
import com.fenrivex.bamai.ui.login.LoginIdActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched by the app, picked by [kind]; [completion] is unused. Kind 2 logs in
 * with the device identifier and goes on to the main screen; kind 3 loads the subscribe page's
 * VIP plans.
 */
class LoginTaskRunner(
    private val owner: Any?,
    private val completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val activity = owner as LoginIdActivity
                when (val result = LoginManager(activity).performDeviceLogin()) {
                    is NetworkResult.Success -> {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    }
                    is NetworkResult.Error -> Toast.makeText(activity, "登录失败: ${result.message}", Toast.LENGTH_SHORT).show()
                    is NetworkResult.Exception -> Toast.makeText(activity, "登录失败: ${result.throwable.message}", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> ApiHelper.getVipList({ (owner as SubscribeViewModel).mutableItems.value = it }, { Log.e("SubscribeViewModel", it) })
        }
    }
}
