package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import coil.decode.ImageDecoderDecoder

import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.PaymentCoroutine
import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.data.HomeDataManagerKt
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.InspectionRecordData
import com.fenrivex.bamai.data.PulseRecord
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.measure.PulseDetailActivity
import com.fenrivex.bamai.ui.measure.PulseDetailActivityKt
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.tencent.mmkv.MMKV

import inspection.StateUpdateCoroutine

import com.fenrivex.bamai.ui.subscribe.SubscribeActivity

import java.time.LocalDate

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

import pay.WeChatPayManager

/**
 * 按 [a] 分派到不同的 lambda 实现，[b] 与 [c] 为捕获的值。
 */
class b(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Function0<Any?> {

    /**
     * Each case casts b, c (and nothing else) to the types its target expects. A mismatched
     * combination of a, b and c fails with ClassCastException only when invoke runs, not when the
     * object is built. Delegating cases return the callee's result, and the other cases return
     * Unit.
     */
    override fun invoke(): Any? {
        return when (a) {
            0 -> AnimateAsStateKt.a(this.b as Channel<*>, this.c)

            1 -> LazyStaggeredGridItemProviderKt.b(this.b as State<*>, this.c as LazyStaggeredGridState)

            2 -> TextFieldSelectionState.b(this.b as TextFieldSelectionState, this.c as Handle)

            3 -> TextFieldSelectionState_androidKt.c(this.b as CoroutineScope, this.c as Function1<Any?, Any?>)

            4 -> ComposerImpl.a(this.b as ComposerImpl, this.c as MovableContentStateReference)

            5 -> Recomposer.d(this.b as MutableScatterSet<*>, this.c as ControlledComposition)

            6 -> CompositionErrorContextImpl.a(this.b as CompositionErrorContextImpl, this.c)

            7 -> NavController.NavControllerNavigatorState.a(this.b as NavController.NavControllerNavigatorState, this.c as NavBackStackEntry)

            8 -> {
                val date = this.b as LocalDate
                val state = this.c as MutableState<LocalDate?>
                state.value = date
                Unit
            }

            9 -> ImageDecoderDecoder.a(this.b as ImageDecoderDecoder, this.c as Ref.BooleanRef)

            10 -> {
                val activity = this.b as MainActivity
                val dataBean = this.c as VipListBean.DataBean

                Log.d(activity.tag, "onCreate: 付费永久会员")
                val mmkv = MMKV.defaultMMKV()
                // The price is written before initialize() is checked, so "payMoney" holds the
                // last chosen item even when payment setup fails and no payment starts.
                mmkv.encode("payMoney", dataBean.price)

                val productId = dataBean.id
                val weChatPayManager = WeChatPayManager.getInstance(activity)

                // The payment coroutine starts only when initialize() returns true. Running it in
                // lifecycleScope cancels it when the activity is destroyed.
                if (weChatPayManager.initialize()) {
                    activity.lifecycleScope.launch(
                        block = PaymentCoroutine(productId, activity, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    // 初始化失败弹窗
                    Toast.makeText(activity, "微信支付初始化失败", Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            11 -> PulseDetailActivityKt.onTextClick(this.b as Context, this.c as String)

            12 -> {
                val data = this.b as BannerData
                val context = this.c as Context
                // Type 1 opens WebViewActivity. Every other value, including unknown types, opens
                // BannerDetailActivity. The two targets read different extra keys, so each key
                // pair must stay with its own activity.
                if (data.type == 1) {
                    // Both branches require name and url to be non-null. The !! throws
                    // NullPointerException before any Intent is created.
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
                // The value is truncated by toInt(), so 1.7 counts as 1. Any other result,
                // including 0 or negative values, opens the subscription screen.
                if ((this.c as State<Number>).value.toInt() == 1) {
                    // When the value is 1 but there is no home data or no latest record, nothing
                    // opens and nothing is shown.
                    if (HomeDataManagerKt.getHomeDataManager().hasData()) {
                        val latestPulseRecord: PulseRecord? =
                            HomeDataManagerKt.getHomeDataManager().getLatestPulseRecord()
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
                // The detail screen opens only if the manager still holds a record with this id.
                // An unknown id does nothing.
                if (HomeDataManagerKt.getHomeDataManager().getPulseRecordById(data.id) != null) {
                    context.startActivity(PulseDetailActivity.createIntent(context, data.id))
                }
                Unit
            }

            16 -> {
                val scope = this.b as CoroutineScope
                val state = this.c as MutableState<Any?>
                scope.launch(block = StateUpdateCoroutine(state, null, 1) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            17 -> {
                val imageUrl = this.b as String
                val fullScreenState = this.c as MutableState<Boolean>

                // 切换状态值
                fullScreenState.value = !fullScreenState.value

                // The state is toggled first, so the manager receives the new visibility, not the
                // old one.
                InspectionManager.setImageVisibility(imageUrl, fullScreenState.value)
                Unit
            }

            18 -> {
                val pendingRecord = this.b as InspectionRecordData?
                val onSubmit = this.c as Function1<Any?, Any?>

                // A null pending record skips onSubmit entirely.
                pendingRecord?.let {
                    onSubmit.invoke(it.id)
                }
                Unit
            }

            19 -> SealedClassSerializer.c(this.b as String, this.c as SealedClassSerializer<*>)

            20 -> EnumSerializer.a(this.b as EnumSerializer<*>, this.c as String)

            21 -> ObjectSerializer.b(this.b as String, this.c as ObjectSerializer<*>)

            // b always runs before c. If b throws, c never runs.
            22 -> {
                (this.b as Function0<Unit>).invoke()
                (this.c as Function0<Unit>).invoke()
                Unit
            }

            23 -> Http2Connection.ReaderRunnable.c(this.b as Http2Connection, this.c as Http2Stream)

            else -> Http2Connection.ReaderRunnable.a(this.b as Http2Connection, this.c as Ref.ObjectRef<*>)
        }
    }
}
