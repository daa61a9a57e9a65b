/*
 * Binds an int to a callback: selector 3 passes the int and the String argument to a two-argument
 * callback, and any other selector calls a one-argument callback with the int alone.
 */
package androidx.compose.foundation.lazy

class l(
    val intArg: Int,
    val ref: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    constructor(ref: Any?, intArg: Int, selector: Int) : this(intArg, ref, selector)

    override fun invoke(p1: Any?): Any? = when (selector) {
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
