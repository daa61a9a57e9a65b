package androidx.compose.foundation.lazy

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fenrivex.bamai.ui.settings.UserInfoScreenKt

class l(
    val intArg: Int,
    val ref: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    /**
     * Same fields as the primary constructor, with intArg and ref swapped in the parameter list.
     */
    constructor(ref: Any?, intArg: Int, selector: Int) : this(intArg, ref, selector)

    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> LazyListState.a(ref as LazyListState, intArg, p1 as NestedPrefetchScope)
        1 -> SnapshotStateList.a(intArg, ref as Collection<*>, p1 as List<*>)
        2 -> UserInfoScreenKt.onValueChanged(intArg, ref as MutableState<*>, p1 as String)
        // Selectors 3 and above bind intArg as the leading argument of the stored callback.
        3 -> {
            val onProductSelected = ref as Function2<Int, String, Any?>
            val productId = p1 as String
            onProductSelected.invoke(intArg, productId)
            Unit
        }
        else -> {
            val onIndexSelected = ref as Function1<Int, Any?>
            onIndexSelected.invoke(intArg)
            Unit
        }
    }
}
