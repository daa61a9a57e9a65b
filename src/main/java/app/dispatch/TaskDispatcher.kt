package app.dispatch

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher

import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.home.MoreRecordActivity
import com.fenrivex.bamai.ui.home.ShareActivity
import com.fenrivex.bamai.ui.inspection.DiagnosisActivity
import com.fenrivex.bamai.ui.inspection.InspectionDetailActivity
import com.fenrivex.bamai.ui.inspection.InspectionListActivity
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity

// Runs one of several small actions on [target], chosen by [kind].
class TaskDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Each kind expects its own target type; a mismatched target throws ClassCastException at the
     * cast instead of running another branch.
     */
    override fun invoke(): Any? = when (kind) {
        12 -> { val it = target as CalendarActivity
            (it::finish)()
        }
        15 -> { val it = target as BaseActivity
            UserManager.getInstance(it)
        }
        16 -> { val it = target as BannerDetailActivity
            (it::finish)()
        }
        17 -> { val it = target as MoreRecordActivity
            (it::finish)()
        }
        18 -> { val it = target as ShareActivity
            (it::finish)()
        }
        19 -> { val it = target as ManagedActivityResultLauncher<Any?, Any?>
            // The launcher is given the permission name as its input.
            it.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        20 -> { val it = target as InspectionDetailActivity
            (it::finish)()
        }
        21 -> { val it = target as InspectionListActivity
            (it::finish)()
        }
        22 -> { val ctx = target as UploadPictureActivity
            // The selected type must be a Number. A null value fails the cast.
            val deviceInspectionTypes = (InspectionManager.functionSelectType.value as Number).toInt()
            fun startLevelDTypeSelection() {
                val intent = Intent(ctx, DiagnosisActivity::class.java)
                intent.putExtra("type", deviceInspectionTypes)
                // The next screen is started before this one finishes.
                ctx.startActivity(intent)
                ctx.finish()
            }
            startLevelDTypeSelection()
        }
        25 -> { val it = target as WebViewActivity
            (it::finish)()
        }
        // Kinds 0-11, 13, 14, 23, 24 and 26 and up called library internals; they are left out.
        else -> null
    }
}
