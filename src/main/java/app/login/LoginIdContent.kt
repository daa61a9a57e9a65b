package app.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.login.LoginIdActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

// caseId 0: themed root, 1: full-size surface, 2: the login-by-id screen itself
internal class LoginIdContent(private val activity: LoginIdActivity, private val caseId: Int) {
    @Composable
    operator fun invoke() {
        // This has the same nesting as LoginActivityContent. Here the root leaves BamaiTheme's
        // darkTheme at its default and the surface has no imePadding.
        when (caseId) {
            0 -> {
                BamaiTheme {
                    LoginIdContent(activity, 1)()
                }
            }
            1 -> {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    LoginIdContent(activity, 2)()
                }
            }
            else -> {
                // Every argument is remembered against the activity, so the instances survive
                // recomposition and are replaced only for a new activity.
                LoginIdScreen(
                    remember(activity) {
                        androidx.camera.core.impl.utils.a_2(
                            activity,
                            19
                        )
                    },
                    remember(activity) {
                        // The three LoginAgreementAction instances differ only by caseId 0, 1 and 2.
                        LoginAgreementAction(
                            activity,
                            0
                        )
                    },
                    remember(activity) {
                        LoginAgreementAction(
                            activity,
                            1
                        )
                    },
                    remember(activity) {
                        LoginAgreementAction(
                            activity,
                            2
                        )
                    }
                )
            }
        }
    }
}
