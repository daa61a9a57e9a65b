package subscription

import android.os.Handler
import android.os.Looper
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity

/** The subscribe page's handler on the given looper. */
class SubscribeHandler(activity: SubscribeActivity, looper: Looper) : Handler(looper)
