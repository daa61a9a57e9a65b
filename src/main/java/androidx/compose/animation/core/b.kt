/*
 * Bundles several click and state-change callbacks into one Function0: the integer a picks the
 * branch, and b and c hold the two captured values that branch casts and uses. Branches write
 * Compose state (a date, a refresh flag, a fullscreen toggle), open screens through Intents, start
 * a coroutine refresh, or forward to other callbacks. A code with no branch, such as 9 or 11, does
 * nothing. The caller must pair each code with values of the matching types, because nothing
 * checks them before invoke.
 */
package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope

import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.PayRequestTask
import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.InspectionRecordData
import com.fenrivex.bamai.data.PulseRecord
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.measure.PulseDetailActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.tencent.mmkv.MMKV

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import pay.WeChatPayManager

/**
 * 按 [a] 分派到不同的 lambda 实现，[b] 与 [c] 为捕获的值。
 */
class b(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Function0<Unit> {

    /**
     * Each case casts b, c (and nothing else) to the types its target expects. A mismatched
     * combination of a, b and c fails with ClassCastException only when invoke runs, not when the
     * object is built.
     */
    override fun invoke() {
        when (a) {

            // Writes the captured date into the state, so anything reading that state sees the new
            // date on its next read.
            8 -> {
                val date = this.b as LocalDate
                val state = this.c as MutableState<LocalDate?>
                state.value = date
                Unit
            }

            10 -> {
                val activity = this.b as MainActivity
                val dataBean = this.c as VipListBean.DataBean

                Log.d(activity.tag, "onCreate: 付费永久会员")
                val mmkv = MMKV.defaultMMKV()
                // The plan price is saved under payMoney in the default MMKV store before payment
                // starts, so it stays recorded even if WeChat Pay initialization then fails.
                mmkv.encode("payMoney", dataBean.price)

                val productId = dataBean.id
                val weChatPayManager = WeChatPayManager.getInstance(activity)

                // Payment is attempted only when the WeChat Pay manager initializes. Otherwise the
                // user sees a short toast and nothing else happens.
                if (weChatPayManager.initialize()) {
                    activity.lifecycleScope.launch { PayRequestTask(0, productId, activity) }
                } else {
                    // 初始化失败弹窗
                    Toast.makeText(activity, "微信支付初始化失败", Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            12 -> {
                val data = this.b as BannerData
                val context = this.c as Context
                // A type 1 banner opens the web view with the extra_title and extra_html_file
                // keys. Any other type, including 0, opens the banner detail screen with the title
                // and url keys. In both branches a null name or url throws NullPointerException
                // before startActivity.
                if (data.type == 1) {
                    val name = data.name!!
                    val url = data.url!!
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("extra_title", name)
                    intent.putExtra("extra_html_file", url)
                    context.startActivity(intent)
                } else {
                    val name = data.name!!
                    val url = data.url!!
                    val intent = Intent(context, BannerDetailActivity::class.java)
                    intent.putExtra("title", name)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }
                Unit
            }

            13 -> {
                (this.b as Function1<String, Any?>).invoke(this.c as String)
                Unit
            }

            14 -> {
                val context = this.b as Context
                // If the state's value is 1, the newest pulse record opens, but only if home data
                // exists; with no data or no latest record the tap does nothing. Any other value,
                // for example 0 or 2, sends the user to the subscribe screen instead.
                if ((this.c as State<Number>).value.toInt() == 1) {
                    if (getHomeDataManager().hasData()) {
                        val latestPulseRecord: PulseRecord? =
                            getHomeDataManager().getLatestPulseRecord()
                        if (latestPulseRecord != null) {
                            context.startActivity(PulseDetailActivity.createIntent(context, latestPulseRecord.id))
                        }
                    }
                } else {
                    context.startActivity(SubscribeActivity.createIntent(context))
                }
                Unit
            }

            15 -> {
                val data = this.b as RecordData
                val context = this.c as Context
                // The record is looked up again by id, so a list item whose pulse record is no
                // longer held by the home data manager opens nothing.
                if (getHomeDataManager().getPulseRecordById(data.id) != null) {
                    context.startActivity(PulseDetailActivity.createIntent(context, data.id))
                }
                Unit
            }

            16 -> {
                val scope = this.b as CoroutineScope
                val state = this.c as MutableState<Any?>
                // 下拉刷新: the spinner shows while the home data (the current-hour card) is refreshed.
                scope.launch {
                    state.value = true
                    getHomeDataManager().refreshData()
                    // The flag is cleared only after refreshData returns normally.
                    state.value = false
                }
                Unit
            }

            17 -> {
                val recordId = this.b as String
                val fullScreenState = this.c as MutableState<Boolean>

                // 切换状态值
                fullScreenState.value = !fullScreenState.value

                // The new value, not the old one, is passed on, so InspectionManager receives the
                // state the UI now shows for recordId.
                InspectionManager.setImageVisibility(recordId, fullScreenState.value)
                Unit
            }

            18 -> {
                val pendingRecord = this.b as InspectionRecordData?
                val onSubmit = this.c as Function1<Any?, Any?>

                // A null pending record skips the callback; otherwise only its id is submitted.
                pendingRecord?.let {
                    onSubmit.invoke(it.id)
                }
                Unit
            }

            // Runs b first and then c; if b throws, c does not run.
            22 -> {
                (this.b as Function0<Unit>).invoke()
                (this.c as Function0<Unit>).invoke()
                Unit
            }

            else -> Unit
        }
    }
}
