/*
 * Copies each checkbox change into the register screen's isAgreed flag.
 */
package app.register.ui

import com.fenrivex.bamai.ui.register.RegisterActivity

// kind 0: the agreement checkbox
class RegisterActivityAction(private val activity: RegisterActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        activity.isAgreed = checked
    }
}
