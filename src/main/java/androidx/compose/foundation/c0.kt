/*
 * Packs one int, two references and a selector into a single-argument function. invoke picks a
 * target by selector, casts the stored references and the argument to that target's types, and
 * forwards them with the int. Selectors 0 to 3 return the target's result, while any other
 * selector declares lazy-list items and returns Unit.
 */
package androidx.compose.foundation

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.layout.Placeable
import widget.LazyRowItemContent

class c0(
    val intArg: Int,
    val selector: Int,
    val firstRef: Any?,
    val secondRef: Any?
) : Function1<Any?, Any?> {
    /**
     * Fixes the selector at 2, the branch that receives a String, a list and a text buffer.
     */
    constructor(firstRef: String?, secondRef: List<*>?, intArg: Int) : this(intArg, 2, firstRef, secondRef)

    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> ScrollNode.d(firstRef as ScrollNode, intArg, secondRef as Placeable, p1 as Placeable.PlacementScope)
        1 -> `LazyListState$prefetchScope$1`.a(firstRef as Function1<*, *>, intArg, secondRef as LazyListMeasureResult, p1 as LazyLayoutPrefetchState.PrefetchResultScope)
        2 -> ImeEditCommand_androidKt.a(firstRef as String, secondRef as List<*>, intArg, p1 as TextFieldBuffer)
        3 -> RecomposeScopeImpl.a(firstRef as RecomposeScopeImpl, intArg, secondRef as MutableObjectIntMap<*>, p1 as Composition)
        else -> {
            val items = firstRef as List<*>
            val itemContent = secondRef as Function2<*, *, *>
            val scope = p1 as LazyListScope
            // One item is declared per list element, and each item's content carries the list,
            // intArg and the item lambda together.
            scope.items(
                items.size,
                itemContent = ComposableLambdaKt.composableLambdaInstance(-1717690477, true, LazyRowItemContent(items, intArg, itemContent))
            )
            Unit
        }
    }
}
