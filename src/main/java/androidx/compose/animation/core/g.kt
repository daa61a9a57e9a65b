package androidx.compose.animation.core

import android.widget.Toast

import androidx.compose.foundation.text.input.internal.selection.i

import com.fenrivex.bamai.ui.login.LoginActivity

/**
 * 按 [a] 分派到不同的单参数 lambda 实现，[b] 与 [c] 为捕获的值。
 */
class g(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Function1<Any?, Any?> {

    /**
     * Every case casts b, c and arg1 to its own expected types. A wrong combination throws
     * ClassCastException at call time.
     */
    override fun invoke(arg1: Any?): Any? {
        return when (a) {
            18 -> {
                val alertDialogManager = this.b as i
                val activity = this.c as LoginActivity
                val error = arg1 as String

                // The same message goes to the dialog, called with false, and then to a toast.
                alertDialogManager.invoke(false, "登录失败: $error")
                Toast.makeText(activity, "登录失败: $error", Toast.LENGTH_SHORT).show()
                Unit
            }

            else -> Unit
        }
    }
}
