package androidx.camera.core.impl.utils

import com.fenrivex.bamai.ui.login.LoginIdActivity

/**
 * The app's one-argument callbacks on an activity, picked by [kind]. Kind 19 is the device-id
 * login's agreement checkbox.
 */
class a_2(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            19 -> (target as LoginIdActivity).isAgreementAccepted = p1 as Boolean
        }
    }
}
