/*
 * Holds the suspended state of PageIndexCollector.emit between resumptions: label marks the resume
 * point, the saved fields keep its locals, and invokeSuspend stores the result and re-enters emit
 * with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation<T>(
    val owner: PageIndexCollector<T>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var savedCollector: Any? = null
    var savedValue: Any? = null
    var savedState: Any? = null
    var savedItem: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 置最高位，表示是恢复执行而非首次调用
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }

}
