package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.Toast

import androidx.camera.core.impl.utils.c_2
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.contextmenu.ContextMenuArea_androidKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.text.input.internal.selection.i
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.savedstate.serialization.SavedStateConfiguration

import com.fenrivex.bamai.PaymentCoroutine
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.ui.constitution.ConstitutionRadarHeaderKt
import com.fenrivex.bamai.ui.login.LoginActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeViewModel
import com.tencent.mmkv.MMKV

import inspection.ImageContent
import inspection.ImageSaveUtils
import app.home.friends.SaveResultCallback

import java.io.IOException
import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

import okhttp3.internal.cache.DiskLruCache

import pay.WeChatPayManager

import subscribe.SubscribeCoroutine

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
            0 -> InfiniteTransitionKt.a(this.b as InfiniteTransition, this.c as InfiniteTransition.TransitionAnimationState<*, *>, arg1 as DisposableEffectScope)

            1 -> SuspendAnimationKt.f(this.b as Function2<*, *, *>, this.c as TwoWayConverter<*, *>, arg1 as AnimationScope<*, *>)

            2 -> Transition.d(this.b as CoroutineScope, this.c as Transition<*>, arg1 as DisposableEffectScope)

            3 -> TransitionKt.b(this.b as Transition<*>, this.c as Transition<*>, arg1 as DisposableEffectScope)

            4 -> TransitionKt.a(this.b as Transition<*>, this.c as Transition.DeferredAnimation<*, *>, arg1 as DisposableEffectScope)

            5 -> TransitionKt.e(this.b as Transition<*>, this.c as Transition.TransitionAnimationState<*, *>, arg1 as DisposableEffectScope)

            6 -> ContextMenuArea_androidKt.d(this.b as Function0<Unit>, this.c as ContextMenuState, arg1 as Offset)

            7 -> Recomposer.c(this.b as Recomposer, this.c as Throwable?, arg1 as Throwable?)

            8 -> Recomposer.b(this.b as ControlledComposition, this.c as MutableScatterSet<*>, arg1)

            9 -> Operations.a(this.b as Operations, this.c as String, arg1)

            10 -> `SnapshotStateList$Companion$CREATOR$1`.a(this.b as Parcel, this.c as ClassLoader, arg1 as Int?)

            11 -> FontFamilyResolverImpl.a(this.b as FontFamilyResolverImpl, this.c as TypefaceRequest, arg1 as Function1<Any?, Any?>)

            12 -> TypefaceRequestCache.a(this.b as TypefaceRequestCache, this.c as TypefaceRequest, arg1 as TypefaceResult)

            13 -> EditProcessor.a(this.b as EditCommand, this.c as EditProcessor, arg1 as EditCommand)

            14 -> NavController.c(this.b as NavDestination, this.c as NavController, arg1 as NavOptionsBuilder)

            15 -> ConstitutionRadarHeaderKt.drawRadar(this.b as List<*>, this.c as List<*>, arg1 as DrawScope)

            16 -> {
                val context = this.b as Context
                val viewState = this.c as MutableState<Any?>
                val isGranted = arg1 as Boolean

                // On a grant, the toast appears before the view is checked. If no view has been
                // stored yet, nothing is saved and no further message follows.
                if (isGranted) {
                    // 权限授予成功，执行保存图片逻辑
                    Toast.makeText(context, "权限已授予，正在保存图片...", Toast.LENGTH_SHORT).show()
                    // Case 17 stores its ComposeView into a MutableState of this shape. Here the
                    // value is cast to View?, so any non-View value throws.
                    val view = viewState.value as View?
                    if (view != null) {
                        ImageSaveUtils.saveImage(
                            context,
                            ImageSaveUtils.captureView(view),
                            SaveResultCallback(context, 2),
                            SaveResultCallback(context, 3)
                        )
                    }
                } else {
                    // 权限被拒绝
                    Toast.makeText(context, "写入权限被拒绝，无法保存图片", Toast.LENGTH_LONG).show()
                }
                Unit
            }

            17 -> {
                val imageUrl = this.b as String
                val viewState = this.c as MutableState<Any?>
                val mContext = arg1 as Context

                // This case returns the ComposeView itself through an early return, not Unit. The
                // view is published to viewState only after setContent, so anyone reading the
                // state gets a view that already has content.
                return ComposeView(mContext).apply {
                    setContent(
                        composableLambdaInstance(1264350432, true, ImageContent(imageUrl, 0)) as @Composable () -> Unit
                    )
                    // 将当前的 View 实例保存到状态中，以便外层捕获
                    viewState.value = this
                }
            }

            18 -> {
                val alertDialogManager = this.b as i
                val activity = this.c as LoginActivity
                val error = arg1 as String

                // The same message goes to the dialog, called with false, and then to a toast.
                alertDialogManager.invoke(false, "登录失败: $error")
                Toast.makeText(activity, "登录失败: $error", Toast.LENGTH_SHORT).show()
                Unit
            }

            19 -> `SequencesKt___SequencesKt$minus$1`.a(this.b as Ref.BooleanRef, this.c, arg1)

            20 -> HandlerContext.g(this.b as HandlerContext, this.c as c_2, arg1 as Throwable?)

            21 -> FutureKt.b(this.b as CompletableFuture<*>, this.c as Deferred<*>, arg1 as Throwable?)

            22 -> SerializableSaverKt.a(this.b as KSerializer<*>, this.c as SavedStateConfiguration, arg1 as Bundle)

            23 -> {
                val activity = this.b as SubscribeActivity
                val state = this.c as MutableLongState
                val intValue = arg1 as Int
                val viewModel: SubscribeViewModel = activity.viewModel

                // intValue indexes vipList directly. An index outside 0 until size throws
                // IndexOutOfBoundsException before the id or price is stored.
                state.longValue = ((viewModel.vipList.value as List<*>)[intValue] as VipListBean.DataBean).id
                // The price is stored before initialize() is checked, so it is kept even when
                // payment setup fails.
                MMKV.defaultMMKV()
                    .encode("payMoney", ((viewModel.vipList.value as List<*>)[intValue] as VipListBean.DataBean).price)
                // This value is read back from the state just after assignment, so it equals the
                // selected item's id.
                val longValue = state.longValue
                if (WeChatPayManager.getInstance(activity).initialize()) {
                    activity.lifecycleScope.launch(
                        block = PaymentCoroutine(longValue, activity, null, 1) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    Toast.makeText(activity, "微信支付初始化失败", Toast.LENGTH_SHORT).show()
                }
                // SubscribeCoroutine is launched whether or not payment initialization succeeded.
                activity.lifecycleScope.launch(
                    block = SubscribeCoroutine(activity, null, 1) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            24 -> DiskLruCache.Editor.a(this.b as DiskLruCache, this.c as DiskLruCache.Editor, arg1 as IOException)

            25 -> PreviewAnimationClock.g(this.b as AnimationSearch.InfiniteTransitionSearchInfo, this.c as PreviewAnimationClock, arg1)

            26 -> PreviewAnimationClock.h(this.b as PreviewAnimationClock, this.c as String, arg1)

            else -> PreviewAnimationClock.d(this.b as AnimationSearch.AnimateXAsStateSearchInfo, this.c as PreviewAnimationClock, arg1)
        }
    }
}
