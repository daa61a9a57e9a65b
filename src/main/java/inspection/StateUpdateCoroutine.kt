package inspection

import androidx.compose.runtime.MutableState
import com.fenrivex.bamai.data.getHomeDataManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The home screen's pull to refresh (kind 1): shows the indicator while the home data refreshes. */
class StateUpdateCoroutine(
    private val state: MutableState<Any?>,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = true
        getHomeDataManager().refreshData()
        state.value = false
    }
}
