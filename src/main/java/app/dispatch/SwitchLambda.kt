package app.dispatch

import android.content.Context
import androidx.camera.video.p_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.a_2
import app.anim.LottieLoader
import app.calendar.ScreenContentLambda
import app.ui.actions.ActionLambda
import app.ui.click.ClickModifiers
import app.ui.lambdas.InspectionDetailComposables
import app.ui.modifier.AppUtils
import coil.decode.c_2
import com.airbnb.lottie.compose.LottieCompositionResultImpl
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.smart.R
import java.io.IOException
import kotlin.jvm.internal.Ref
import zipio.NtfsTimestampReader
import zipio.ZipDataInput

/**
 * Shared two-argument lambda; [selector] picks which body runs and the four captured values
 * are interpreted accordingly.
 */
class SwitchLambda(val selector: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) :
    Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor for the NTFS parser; it always picks selector 1. The reader goes into
     * [first] and the tag-1 ref into [second], so the argument order differs from the field order.
     */
    constructor(second: Ref.ObjectRef<*>, first: NtfsTimestampReader, third: Ref.ObjectRef<*>, fourth: Ref.ObjectRef<*>) :
        this(1, first, second, third, fourth)

    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (selector) {
            0 -> {
                val zip64 = this.first as ZipDataInput
                val lastModified = this.second as Ref.ObjectRef<Any?>
                val lastAccessed = this.third as Ref.ObjectRef<Any?>
                val created = this.fourth as Ref.ObjectRef<Any?>
                // Called with the extra-field header id and its data length. A non-Int id or
                // non-Long length throws ClassCastException.
                val intValue = (p1 as Int)
                val longValue = (p2 as Long)
                // 0x5455: extended timestamp extra field
                if (intValue == 21589) {
                    // The flags byte must exist before it can be read, so a zero-length field
                    // throws before any read.
                    if (longValue < 1) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val b = zip64.readByte()
                    val mtime = (b.toInt() and 1) == 1
                    val atime = (b.toInt() and 2) == 2
                    val ctime = (b.toInt() and 4) == 4
                    // one flags byte, then four bytes per timestamp present
                    var needtime = 1L
                    if (mtime) needtime += 4
                    if (atime) needtime += 4
                    if (ctime) needtime += 4
                    // Example: flags 0x05 (mtime and ctime) need 1 + 4 + 4 = 9 bytes, so an 8-byte
                    // field throws here. The flags byte has already been read at that point. Flag
                    // bits above bit 2 are ignored and add no length.
                    if (longValue < needtime) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Only the flagged timestamps are read, in mtime, atime, ctime order. Any
                    // bytes past needtime are not consumed here. A second 0x5455 field overwrites
                    // earlier values, because this branch has no repeat check.
                    if (mtime) {
                        lastModified.element = zip64.readIntLe()
                    }
                    if (atime) {
                        lastAccessed.element = zip64.readIntLe()
                    }
                    if (ctime) {
                        created.element = zip64.readIntLe()
                    }
                }
                // Any other header id reads nothing in this branch and leaves all three refs
                // untouched.
                Unit
            }
            1 -> {
                val obj = this.second as Ref.ObjectRef<Any?>
                val zip6 = this.first as NtfsTimestampReader
                val element = this.third as Ref.ObjectRef<Any?>
                val element2 = this.fourth as Ref.ObjectRef<Any?>
                val intValue2 = (p1 as Int)
                val longValue2 = (p2 as Long)
                // NTFS attribute tag 1 holds three 8-byte timestamps
                if (intValue2 == 1) {
                    // Repeat detection only works if the caller passes [second] with a null
                    // element. Any earlier tag-1 value makes a second tag 1 throw instead of
                    // overwriting.
                    if (obj.element != null) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
                    }
                    // Tag 1 must be exactly 24 bytes, three 8-byte little-endian values. A longer
                    // or shorter body throws rather than being partly read.
                    if (longValue2 != 24L) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
                    }
                    // The read order is fixed: [second], then [third], then [fourth] receive the
                    // first, second and third 8-byte values.
                    obj.element = zip6.readLongLe()
                    element.element = zip6.readLongLe()
                    element2.element = zip6.readLongLe()
                }
                Unit
            }
            2 -> {
                val options = this.first as List<*>
                val function0 = this.second as Function0<*>
                val function1 = this.third as Function1<*, *>
                val selectedState = this.fourth as MutableState<*>
                val composer = (p1 as Composer)
                val iValue = (p2 as Int)
                // The low bits of the changed mask let the composer skip this body when nothing
                // changed. In that case skipToGroupEnd keeps the previous output, so nothing below
                // runs.
                if (composer.shouldExecute(iValue and 3 != 2, iValue and 1)) {
                    // traceEventStart and traceEventEnd are both guarded by the same check, so
                    // they stay paired on the executing path.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1874536214,
                            iValue,
                            -1,
                            "com.fenrivex.bamai.ui.components.GenderSelectionDialog.<anonymous> (GenderSelectionDialog.kt:55)"
                        )
                    }
                    val fillMaxSize = Modifier.fillMaxSize()
                    val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        Alignment.Companion.BottomCenter,
                        false
                    )
                    val currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, fillMaxSize)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    // Node creation is only valid under a UI applier. invalidApplier throws
                    // otherwise, before any node is started.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Each startReusableNode here must be matched by exactly one endNode later.
                    // The nested layouts below depend on that count.
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition the existing
                    // node at this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val setter = p_2.s(
                        companion,
                        updater,
                        maybeCachedBoxMeasurePolicy,
                        updater,
                        currentCompositionLocalMap
                    )
                    // The composite key hash is written again only when the node is new or the
                    // stored value differs. This avoids a redundant write on every recomposition.
                    if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHashCode) {
                        p_2.y(setter, currentCompositeKeyHashCode, updater, currentCompositeKeyHashCode)
                    }
                    val setModifier = companion.SetModifier
                    // The modifier is materialized against the composer before the node starts, so
                    // composition locals it reads resolve at this position.
                    Updater.set_impl_2(updater, materialized, setModifier)
                    val boxScopeInstance = BoxScopeInstance
                    // Bottom sheet style: only the top corners are rounded at 16dp, and the card
                    // sits at BottomCenter of a full-size box.
                    Card(
                        Modifier.fillMaxWidth().background(Color.Transparent),
                        RoundedCornerShape(
                            topStart = Dp(16.0f),
                            topEnd = Dp(16.0f)
                        ),
                        CardDefaults.cardColors_ro_MJ88(
                            Color(4294506226L),
                            0L,
                            0L,
                            0L,
                            composer,
                            (CardDefaults.`$stable` shl 12) or 6,
                            14
                        ),
                        null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            638794210,
                            true, ScreenContentLambda(
                                options,
                                function0,
                                function1,
                                selectedState,
                                2
                            ),
                            composer,
                            54
                        ) as Function3<ColumnScope, Composer, Int, Unit>,
                        composer,
                        196614,
                        24
                    )
                    // Closes the root box; the Card's own nodes are balanced inside Card.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val faceData = this.first as FaceDiagnosisData
                val context = this.second as Context
                val visualState = this.third as State<*>
                val selectedTabIndex = this.fourth as State<*>
                val composer = (p1 as Composer)
                val iValue = (p2 as Int)
                if (composer.shouldExecute(iValue and 3 != 2, iValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1289268293,
                            iValue,
                            -1,
                            "com.fenrivex.bamai.ui.inspection.InspectionDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InspectionDetailScreen.kt:203)"
                        )
                    }
                    val modifier = Modifier.Companion
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val setter = p_2.s(
                        companion,
                        updater,
                        columnMeasurePolicy,
                        updater,
                        currentCompositionLocalMap
                    )
                    if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHashCode) {
                        p_2.y(setter, currentCompositeKeyHashCode, updater, currentCompositeKeyHashCode)
                    }
                    val setModifier = companion.SetModifier
                    Updater.set_impl_2(updater, materialized, setModifier)
                    val columnScopeInstance = ColumnScopeInstance
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.Start,
                        Alignment.Companion.CenterVertically,
                        composer,
                        48
                    )
                    val currentCompositeKeyHashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                    val materialized2 = materializeModifier(composer, modifier)
                    val constructor2 = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val updater2 = Updater.constructor_impl(composer)
                    val setter2 = p_2.s(
                        companion,
                        updater2,
                        rowMeasurePolicy,
                        updater2,
                        currentCompositionLocalMap2
                    )
                    if (updater2.inserting || updater2.rememberedValue() != currentCompositeKeyHashCode2) {
                        p_2.y(setter2, currentCompositeKeyHashCode2, updater2, currentCompositeKeyHashCode2)
                    }
                    val setModifier2 = companion.SetModifier
                    Updater.set_impl_2(updater2, materialized2, setModifier2)
                    val rowScopeInstance = RowScopeInstance
                    ImageKt.Image(
                        painterResource(R.drawable.icon_bagua, composer, 6),
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        124
                    )
                    // The title depends on visualState: 0 picks the first text, and any other
                    // number picks the second. A non-Number value throws ClassCastException.
                    TextKt.Text(
                        if ((visualState.value as Number).toInt() == 0) "\u9762\u8c61\u8be6\u60c5" else "\u820c\u8c61\u8be6\u60c5",
                        modifier.padding(start = Dp(6.0f)),
                        Color(4281545523L),
                        null,
                        16.sp,
                        null,
                        FontWeight.Companion.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597872,
                        0,
                        262056
                    )
                    // Closes the row holding the icon and title. The column stays open until the
                    // last endNode of this branch.
                    composer.endNode()
                    // Only tab index 1 lists the tongue entries. Every other value, including 0
                    // and out-of-range numbers, shows the locked panel instead.
                    val nValue = (selectedTabIndex.value as Number).toInt()
                    if (nValue == 1) {
                        // The two branches use distinct replace-group keys, so switching tabs
                        // replaces the slot contents instead of matching one branch's slots
                        // against the other's.
                        composer.startReplaceGroup(1491887154)
                        val tongueAnalysis = faceData.tongueAnalysis
                        val size = tongueAnalysis.size
                        // Each item gets its index and the total size. An empty list emits no
                        // items, but the group is still opened and closed.
                        for ((index, bean) in tongueAnalysis.withIndex()) {
                            InspectionDetailComposables.faceDetailItem(
                                index,
                                size,
                                bean,
                                composer,
                                FaceDiagnosisData.TongueAnalysisBean.`$stable` shl 6
                            )
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1492291859)
                        val modifier2 = modifier.fillMaxSize()
                        // The click handler is rebuilt when the Context instance changes or on
                        // first composition. Otherwise the remembered one is reused, so it never
                        // keeps an older Context.
                        val changedInstance = composer.changedInstance(context)
                        var rememberedValue = composer.rememberedValue()
                        if (changedInstance || rememberedValue === Composer.Companion.Empty) {
                            rememberedValue = c_2(context, 21)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        val modifier3 = modifier2.clickable(onClick = rememberedValue as () -> Unit)
                        val maybeCachedBoxMeasurePolicy2 =
                            BoxKt.maybeCachedBoxMeasurePolicy(
                                Alignment.Companion.TopStart,
                                false
                            )
                        val currentCompositeKeyHashCode3 =
                            ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                        val materialized3 = materializeModifier(composer, modifier3)
                        val constructor3 = companion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor3)
                        } else {
                            composer.useNode()
                        }
                        val updater3 = Updater.constructor_impl(composer)
                        val setter3 = p_2.s(
                            companion,
                            updater3,
                            maybeCachedBoxMeasurePolicy2,
                            updater3,
                            currentCompositionLocalMap3
                        )
                        if (updater3.inserting || updater3.rememberedValue() != currentCompositeKeyHashCode3) {
                            p_2.y(setter3, currentCompositeKeyHashCode3, updater3, currentCompositeKeyHashCode3)
                        }
                        val setModifier3 = companion.SetModifier
                        Updater.set_impl_2(updater3, materialized3, setModifier3)
                        val boxScopeInstance2: BoxScope = BoxScopeInstance
                        ImageKt.Image(
                            painterResource(R.drawable.bg_face_details1, composer, 6),
                            null,
                            null,
                            null,
                            null,
                            0.0f,
                            null,
                            composer,
                            48,
                            124
                        )
                        // The lock row is centered over the background image inside the clickable
                        // box.
                        val modifier4 = with(boxScopeInstance2) {
                            modifier.align(Alignment.Companion.Center)
                        }
                        val rowMeasurePolicy2 = RowKt.rowMeasurePolicy(
                            Arrangement.Start,
                            Alignment.Companion.Top,
                            composer,
                            0
                        )
                        val currentCompositeKeyHashCode4 =
                            ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                        val materialized4 = materializeModifier(composer, modifier4)
                        val constructor4 = companion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor4)
                        } else {
                            composer.useNode()
                        }
                        val updater4 = Updater.constructor_impl(composer)
                        val setter4 = p_2.s(
                            companion,
                            updater4,
                            rowMeasurePolicy2,
                            updater4,
                            currentCompositionLocalMap4
                        )
                        if (updater4.inserting || updater4.rememberedValue() != currentCompositeKeyHashCode4) {
                            p_2.y(setter4, currentCompositeKeyHashCode4, updater4, currentCompositeKeyHashCode4)
                        }
                        val setModifier4 = companion.SetModifier
                        Updater.set_impl_2(updater4, materialized4, setModifier4)
                        ImageKt.Image(
                            painterResource(R.drawable.con_lock, composer, 6),
                            null,
                            null,
                            null,
                            null,
                            0.0f,
                            null,
                            composer,
                            48,
                            124
                        )
                        TextKt.Text(
                            "\u89e3\u9501\u4e13\u5c5e\u517b\u751f\u65b9\u6848",
                            modifier.padding(start = Dp(6.0f)),
                            Color(4281545523L),
                            null,
                            12.sp,
                            null,
                            FontWeight.Companion.Bold,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            1597878,
                            0,
                            262056
                        )
                        // Closes the lock row, then the clickable box. The replace group ends only
                        // after both nodes, so it stays balanced.
                        composer.endNode()
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // Closes the outer column opened at the top of this branch.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val onDismiss = this.first as Function0<Unit>
                val bean = this.second as VipListBean.DataBean
                val function1 = this.third as Function0<Unit>
                val onConfirm = this.fourth as Function0<Unit>
                val composer = (p1 as Composer)
                val iValue = (p2 as Int)
                if (composer.shouldExecute(iValue and 3 != 2, iValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1512312358,
                            iValue,
                            -1,
                            "com.fenrivex.bamai.ui.subscribe.VipBenefitsDialog.<anonymous> (VipBenefitsDialog.kt:65)"
                        )
                    }
                    val modifier = Modifier.fillMaxSize()
                    val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        Alignment.Companion.Center,
                        false
                    )
                    val currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val setter = p_2.s(
                        companion,
                        updater,
                        maybeCachedBoxMeasurePolicy,
                        updater,
                        currentCompositionLocalMap
                    )
                    if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHashCode) {
                        p_2.y(setter, currentCompositeKeyHashCode, updater, currentCompositeKeyHashCode)
                    }
                    val setModifier = companion.SetModifier
                    Updater.set_impl_2(updater, materialized, setModifier)
                    val boxScopeInstance = BoxScopeInstance
                    // FillBounds stretches the background to the whole box and ignores its aspect
                    // ratio.
                    ImageKt.Image(
                        painterResource(R.drawable.bg_vip_benefits, composer, 6),
                        null,
                        Modifier.fillMaxSize(),
                        null,
                        ContentScale.Companion.FillBounds,
                        0.0f,
                        null,
                        composer,
                        25008,
                        104
                    )
                    // The content column sits over the background and is inset below the status
                    // bar.
                    val modifier2 = Modifier.fillMaxSize().statusBarsPadding()
                    val verticalArrangement = Arrangement.Top
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        verticalArrangement,
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val currentCompositeKeyHashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                    val materialized2 = materializeModifier(composer, modifier2)
                    val constructor2 = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val updater2 = Updater.constructor_impl(composer)
                    val setter2 = p_2.s(
                        companion,
                        updater2,
                        columnMeasurePolicy,
                        updater2,
                        currentCompositionLocalMap2
                    )
                    if (updater2.inserting || updater2.rememberedValue() != currentCompositeKeyHashCode2) {
                        p_2.y(setter2, currentCompositeKeyHashCode2, updater2, currentCompositeKeyHashCode2)
                    }
                    val setModifier2 = companion.SetModifier
                    Updater.set_impl_2(updater2, materialized2, setModifier2)
                    val columnScopeInstance: ColumnScope = ColumnScopeInstance
                    ImageKt.Image(
                        painterResource(R.drawable.home_close, composer, 6),
                        "\u5173\u95ed",
                        ClickModifiers.clickableWithLightScale(
                            Modifier.padding(
                                start = Dp(20.0f),
                                top = Dp(12.0f),
                                bottom = Dp(12.0f)
                            ).statusBarsPadding(),
                            onDismiss,
                            false,
                            3072,
                            composer,
                            2
                        ),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        120
                    )
                    SpacerKt.Spacer(Modifier.height(Dp(4.0f)), composer, 6)
                    val builder = AnnotatedString.Builder()
                    // Each pushStyle is popped in finally, so the style stack stays balanced even
                    // if append throws. A leftover push would style the following spans.
                    val pushStyle = builder.pushStyle(
                        SpanStyle(
                            color = Color(4281545523L),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Companion.Bold
                        )
                    )
                    try {
                        builder.append("\u606d\u559c\u60a8\n\u83b7\u5f97")
                    } finally {
                        builder.pop(pushStyle)
                    }
                    // The middle span uses its own color and a 2sp smaller size, while the spans
                    // on either side share one style.
                    val pushStyle2 = builder.pushStyle(
                        SpanStyle(
                            color = Color(4291447627L),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Companion.Bold
                        )
                    )
                    try {
                        builder.append("\u4f1a\u5458")
                    } finally {
                        builder.pop(pushStyle2)
                    }
                    val pushStyle3 = builder.pushStyle(
                        SpanStyle(
                            color = Color(4281545523L),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Companion.Bold
                        )
                    )
                    try {
                        builder.append("\u4f18\u60e0\u5238")
                    } finally {
                        builder.pop(pushStyle3)
                    }
                    val annotatedString = builder.toAnnotatedString()
                    val textAlign = TextAlign.Companion.Center
                    TextKt.Text(
                        annotatedString,
                        with(columnScopeInstance) {
                            Modifier.align(Alignment.Companion.CenterHorizontally)
                        },
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        textAlign,
                        35.sp,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        48,
                        521212
                    )
                    SpacerKt.Spacer(Modifier.height(Dp(14.0f)), composer, 6)
                    // The composition result is remembered, so the raw resource is not reloaded on
                    // every recomposition.
                    val compositionResult: LottieCompositionResultImpl = LottieLoader.rememberComposition(
                        com.airbnb.lottie.compose.o(R.raw.vipyouhui),
                        composer,
                        54
                    )
                    com.airbnb.lottie.compose.k.a(
                        compositionResult.value,
                        with(columnScopeInstance) {
                            Modifier.size(Dp(320.0f)).align(Alignment.Companion.CenterHorizontally)
                        },
                        ContentScale.Companion.Fit,
                        composer,
                        1572864,
                        1572864,
                        0
                    )
                    // Prints whenever the value is null during composition. That includes the time
                    // before loading finishes, not only a failed load.
                    if (compositionResult.value == null) {
                        System.out.println("Lottie\u52a8\u753b\u52a0\u8f7d\u5931\u8d25: ${R.raw.vipyouhui}")
                    }

                    TextKt.Text(
                        AppUtils.concatStrings("\u73b0\u4ef7\uffe5", bean.price),
                        with(columnScopeInstance) {
                            Modifier.align(Alignment.Companion.CenterHorizontally)
                        },
                        Color(4285094482L),
                        null,
                        30.sp,
                        null,
                        FontWeight.Companion.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597824,
                        0,
                        262056
                    )
                    SpacerKt.Spacer(Modifier.height(Dp(14.0f)), composer, 6)
                    val builder2 = AnnotatedString.Builder()
                    // Only the currency sign and old price are struck through; the leading label
                    // stays unstyled.
                    builder2.append("\u539f\u4ef7")
                    val pushStyle4 = builder2.pushStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.Companion.LineThrough
                        )
                    )
                    try {
                        builder2.append("\uffe5" + bean.oldPrice)
                    } finally {
                        builder2.pop(pushStyle4)
                    }
                    val annotatedString2 = builder2.toAnnotatedString()
                    TextKt.Text(
                        annotatedString2,
                        with(columnScopeInstance) {
                            Modifier.align(Alignment.Companion.CenterHorizontally)
                        },
                        Color(4289628018L),
                        null,
                        20.sp,
                        null,
                        FontWeight.Companion.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1597824,
                        0,
                        524200
                    )
                    a_2.r(14.0f, Modifier.Companion, composer, 6)
                    // The text-link action is rebuilt only when [third] changes, keeping the
                    // remembered click lambda stable across recompositions.
                    val changed = composer.changed(function1)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        rememberedValue = ActionLambda(2, function1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    TextKt.Text(
                        "\u67e5\u770b\u6240\u6709\u8d2d\u4e70\u9009\u9879",
                        with(columnScopeInstance) {
                            Modifier.align(Alignment.Companion.CenterHorizontally)
                        }.clickable(onClick = rememberedValue as () -> Unit),
                        Color(4285094482L),
                        null,
                        14.sp,
                        null,
                        FontWeight.Companion.Bold,
                        null,
                        0L,
                        TextDecoration.Companion.Underline,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        806904198,
                        0,
                        261544
                    )
                    // Weight 1 takes all remaining column height, which pushes the button block
                    // toward the bottom above the 60dp spacer.
                    SpacerKt.Spacer(with(columnScopeInstance) { Modifier.weight(1.0f) }, composer, 0)
                    // The confirm action is rebuilt only when [fourth] changes.
                    val changed2 = composer.changed(onConfirm)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changed2 || rememberedValue2 === Composer.Companion.Empty) {
                        rememberedValue2 = ActionLambda(3, onConfirm)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val modifier5 = with(columnScopeInstance) {
                        ClickModifiers.clickableWithScale(
                            Modifier.Companion,
                            rememberedValue2 as () -> Unit,
                            false,
                            3078,
                            composer,
                            2
                        ).align(Alignment.Companion.CenterHorizontally)
                    }
                    // Bottom padding under the button, applied outside the clickable scale
                    // modifier.
                    val extraViewBtnPadding = Dp(20.0f)
                    val modifier6 = modifier5.padding(bottom = extraViewBtnPadding)
                    val alignment = Alignment.Companion.Center
                    val maybeCachedBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(
                        alignment,
                        false
                    )
                    val currentCompositeKeyHashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                    val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                    val materialized3 = materializeModifier(composer, modifier6)
                    val constructor3 = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    val setter3 = p_2.s(
                        companion,
                        composer3,
                        maybeCachedBoxMeasurePolicy2,
                        composer3,
                        currentCompositionLocalMap3
                    )
                    if (composer3.inserting || composer3.rememberedValue() != currentCompositeKeyHashCode3) {
                        p_2.y(setter3, currentCompositeKeyHashCode3, composer3, currentCompositeKeyHashCode3)
                    }
                    Updater.set_impl_2(composer3, materialized3, companion.SetModifier)
                    // The 24 corner radius is half the 48dp height, which gives the outer button
                    // fully rounded ends.
                    val modifier7 = AppUtils.clipRounded(
                        Modifier.size(
                            Dp(280.0f),
                            Dp(48.0f)
                        ),
                        24f
                    ).background(Color(4289628018L))
                    val maybeCachedBoxMeasurePolicy3 =
                        BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val currentCompositeKeyHashCode4 =
                        ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                    val materialized4 = materializeModifier(composer, modifier7)
                    val constructor4 = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor4)
                    } else {
                        composer.useNode()
                    }
                    val updater4 = Updater.constructor_impl(composer)
                    val setter4 = p_2.s(
                        companion,
                        updater4,
                        maybeCachedBoxMeasurePolicy3,
                        updater4,
                        currentCompositionLocalMap4
                    )
                    if (updater4.inserting || updater4.rememberedValue() != currentCompositeKeyHashCode4) {
                        p_2.y(setter4, currentCompositeKeyHashCode4, updater4, currentCompositeKeyHashCode4)
                    }
                    val setModifier4 = companion.SetModifier
                    Updater.set_impl_2(updater4, materialized4, setModifier4)
                    // Inner radius 19 = outer 24 − 5dp padding, so the inner outline follows the
                    // outer curve at a constant 5dp gap. The border uses the same 19dp shape.
                    val modifier8 = AppUtils.clipRounded(
                        Modifier.fillMaxSize().padding(Dp(5.0f)),
                        19f
                    ).background(Color(4289628018L))
                        .border(Dp(1.0f), Color(4293252814L), RoundedCornerShape(Dp(19.0f)))
                    val maybeCachedBoxMeasurePolicy4 =
                        BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val currentCompositeKeyHashCode5 =
                        ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap5 = composer.currentCompositionLocalMap
                    val materialized5 = materializeModifier(composer, modifier8)
                    val constructor5 = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor5)
                    } else {
                        composer.useNode()
                    }
                    val updater5 = Updater.constructor_impl(composer)
                    val setter5 = p_2.s(
                        companion,
                        updater5,
                        maybeCachedBoxMeasurePolicy4,
                        updater5,
                        currentCompositionLocalMap5
                    )
                    if (updater5.inserting || updater5.rememberedValue() != currentCompositeKeyHashCode5) {
                        p_2.y(setter5, currentCompositeKeyHashCode5, updater5, currentCompositeKeyHashCode5)
                    }
                    val setModifier5 = companion.SetModifier
                    Updater.set_impl_2(updater5, materialized5, setModifier5)
                    TextKt.Text(
                        "\u7acb\u5373\u89e3\u9501",
                        null,
                        Color.White,
                        null,
                        14.sp,
                        null,
                        FontWeight.Companion.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597830,
                        0,
                        262058
                    )
                    // Closes the inner bordered box, the outer pill box, then the padded click
                    // wrapper, in reverse order of opening.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                    SpacerKt.Spacer(Modifier.height(Dp(60.0f)), composer, 6)
                    // Closes the content column; the next endNode closes the root box.
                    composer.endNode()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipped: the previous content, including remembered click lambdas and the
                    // Lottie result, stays as it was.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
