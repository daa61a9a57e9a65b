/*
 * Packs a Compose call site into a reusable two-argument function. Each instance holds a selector
 * a, an Int b_3 and two untyped values c and d_4, and invoke routes a composer and a changed-flags
 * value to one of fifteen branches. Branches 0 through 12 cast c and d_4 to the types their target
 * expects and forward them with b_3, and the else branch does the same for SubscribeNavigationBar.
 * Branch 13 emits its own layout tree: a full-screen centered box holding a 300dp card with a
 * header image, two styled text lines and a two-layer clickable button, plus a close image shifted
 * below the card. The node steps in branch 13 stay strictly nested, because every
 * startReusableNode is closed by an endNode in reverse order.
 */
package androidx.compose.animation.core

import androidx.camera.video.p_2
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalContext
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaNImpl
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.tooling.CompositionDataRecord
import androidx.compose.ui.tooling.InspectableKt
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.a_2
import click.ClickModifiers
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.measure.renderHeartRateCard
import com.fenrivex.bamai.ui.measure.renderPulseDataCell
import com.fenrivex.bamai.ui.settings.updateSetAdScreen
import shape.ShapeModifiers
import subscribe.SubscribeNavigationBar

/**
 * Immutable holder in which a picks the branch, and the meaning of b_3, c and d_4 depends on that
 * branch. In most branches b_3 is passed straight through as an Int argument. In branch 13 it is
 * written into the first text line, and in the else branch it becomes the changed flags. Values of
 * the wrong type fail only when invoke runs, as a ClassCastException from the casts.
 */
class n(
    @JvmField val b_3: Int,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d_4: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes a to 7, so the instance always takes branch 7, which passes b_3 between c and d_4,
     * matching this constructor's parameter order.
     */
    constructor(c: Array<Any?>, b_3: Int, d_4: ComposableLambdaNImpl) : this(b_3, 7, c, d_4)

    /**
     * The suppression covers generic casts such as List<Float> and Function1<DrawScope, Unit>.
     * These check only the raw type, so a list holding other elements passes here and fails later,
     * where an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? = when (a) {
        // Branches 0 through 12 share one shape: c and d_4 are cast to the target's parameter
        // types and passed with b_3, then the composer and the changed Int.
        0 -> Transition.b(
            c as Transition<Any?>,
            d_4,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        1 -> CanvasKt.b(
            c as Modifier,
            d_4 as Function1<DrawScope, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        2 -> ContextMenuScope.a(
            c as ContextMenuScope,
            d_4 as ContextMenuColors,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        // Branches 3, 4 and 5 all take a content function of Composer? and Int as d_4. They differ
        // only in c: a single ProvidedValue, an array of them, or a CompositionLocalContext.
        3 -> CompositionLocalKt.a(
            c as ProvidedValue<Any>,
            d_4 as Function2<Composer?, Int, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        4 -> CompositionLocalKt.c(
            c as Array<out ProvidedValue<Any>>,
            d_4 as Function2<Composer?, Int, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        5 -> CompositionLocalKt.b(
            c as CompositionLocalContext,
            d_4 as Function2<Composer?, Int, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        6 -> ComposableLambdaImpl.o(
            c as ComposableLambdaImpl,
            d_4,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        // Unlike the other forwarding branches, b_3 goes second and d_4 third here, which is the
        // order the secondary constructor feeds.
        7 -> ComposableLambdaNImpl.a(
            c as Array<Any?>,
            b_3,
            d_4 as ComposableLambdaNImpl,
            composer as Composer?,
            changed as Int,
        )

        // Branches 8 and 9 also take a Composer-and-Int content function as d_4, with c holding a
        // ComposeViewAdapter or a CompositionDataRecord.
        8 -> ComposeViewAdapter.d(
            c as ComposeViewAdapter,
            d_4 as Function2<Composer?, Int, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        9 -> InspectableKt.b(
            c as CompositionDataRecord,
            d_4 as Function2<Composer?, Int, Unit>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        10 -> renderHeartRateCard(
            c as List<Float>,
            d_4 as List<Int>,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        // Branches 11 and 12 take callbacks in d_4: a no-argument one for 11 and a String-taking
        // one for 12.
        11 -> renderPulseDataCell(
            c as PulseResultModel,
            d_4 as () -> Unit,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        12 -> updateSetAdScreen(
            c as () -> Unit,
            d_4 as (String) -> Unit,
            b_3,
            composer as Composer?,
            changed as Int,
        )

        // Branch 13 builds the layout inline. c becomes the close action, wired to the close
        // image, and d_4 becomes the button action, wired to the clickable box.
        13 -> {
            val function = c as () -> Unit
            val function1 = d_4 as () -> Unit
            val dialogComposer = composer as Composer
            val intValue = changed as Int
            // Low two bits equal to 2 report the parameters as unchanged. With changed = 2, the
            // first argument is false and the composer may skip; changed = 3 gives 3 != 2 and the
            // body runs. Bit 0 is passed on separately as the second argument.
            if (dialogComposer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                // Tracing starts only when a trace is already in progress, and traceEventEnd below
                // sits under the same check, so the two events stay paired.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1371912005,
                        intValue,
                        -1,
                        "com.fenrivex.bamai.ui.main.FreeUseDialog.<anonymous> (FreeUseDialog.kt:57)",
                    )
                }
                val companion = Modifier
                val modifier = companion.fillMaxSize()
                val companion1 = Alignment
                // The outer box fills the screen and centers its children. This places both the
                // card and the close image at the center before any offset is applied.
                val policy = maybeCachedBoxMeasurePolicy(companion1.Center, false)
                // This hash is compared below with the node's remembered value. When the node is
                // new or the values differ, the hash goes to p_2.y together with the result of
                // p_2.s. The same sequence repeats for each of the six nodes in this branch.
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap = dialogComposer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(dialogComposer, modifier)
                val companion2 = ComposeUiNode.Companion
                val constructor = companion2.Constructor
                // Creating or reusing a node needs an applier, so invalidApplier is called first
                // when there is none.
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                // On first insertion, a new ComposeUiNode is built from the companion's
                // constructor. On recomposition, the node already at this position is reused,
                // which is why nodes must open in the same order every time.
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor)
                } else {
                    dialogComposer.useNode()
                }
                val composer1 = Updater.constructor_impl(dialogComposer)
                val function2 = p_2.s(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                    p_2.y(function2, hashCode, composer1, hashCode)
                }
                Updater.set_impl_2(composer1, modifier1, companion2.SetModifier)

                // Dialog card
                val modifier2 = ShapeModifiers.roundedCorners(
                    companion.width(300.dp).height(IntrinsicSize.Min),
                    20f,
                ).background(Color(0xFFFFFDFB))
                // The card stacks children from its top-start corner. IntrinsicSize.Min makes it
                // as tall as its children's minimum intrinsic height, so it grows with the text
                // and spacers instead of having a fixed height.
                val policy1 = maybeCachedBoxMeasurePolicy(companion1.TopStart, false)
                val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap1 = dialogComposer.currentCompositionLocalMap
                val modifier3 = ComposedModifierKt.materializeModifier(dialogComposer, modifier2)
                val constructor1 = companion2.Constructor
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor1)
                } else {
                    dialogComposer.useNode()
                }
                val composer2 = Updater.constructor_impl(dialogComposer)
                val function3 = p_2.s(companion2, composer2, policy1, composer2, currentCompositionLocalMap1)
                if (composer2.inserting || composer2.rememberedValue() != hashCode1) {
                    p_2.y(function3, hashCode1, composer2, hashCode1)
                }
                Updater.set_impl_2(composer2, modifier3, companion2.SetModifier)
                // The header image spans the card width at 173dp tall, and FillBounds stretches
                // the drawable to exactly that box, ignoring its aspect ratio. Because the card is
                // a box, the column below is laid over this image from the same corner, and its
                // 29dp top spacer pushes the text down.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.bg_xhs_dialog, dialogComposer, 6),
                    "\u80cc\u666f\u56fe\u7247",
                    companion.fillMaxWidth().height(173.dp),
                    null,
                    ContentScale.FillBounds,
                    0.0f,
                    null,
                    dialogComposer,
                    25008,
                    104,
                )

                // Column holding the text and the button
                val modifier4 = companion.fillMaxWidth().padding(horizontal = 24.dp)
                val centerHorizontally = companion1.CenterHorizontally
                // The column stacks children from the top and centers each one horizontally inside
                // the 24dp side padding.
                val policy2 = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, dialogComposer, 48)
                val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap2 = dialogComposer.currentCompositionLocalMap
                val modifier5 = ComposedModifierKt.materializeModifier(dialogComposer, modifier4)
                val constructor2 = companion2.Constructor
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor2)
                } else {
                    dialogComposer.useNode()
                }
                val composer3 = Updater.constructor_impl(dialogComposer)
                val function4 = p_2.s(companion2, composer3, policy2, composer3, currentCompositionLocalMap2)
                if (composer3.inserting || composer3.rememberedValue() != hashCode2) {
                    p_2.y(function4, hashCode2, composer3, hashCode2)
                }
                Updater.set_impl_2(composer3, modifier5, companion2.SetModifier)
                SpacerKt.Spacer(companion.height(29.dp), dialogComposer, 6)
                // The builder yields one AnnotatedString with two spans, so both styles render in
                // a single centered Text.
                val builder = AnnotatedString.Builder()
                val companion3 = FontWeight.Companion
                val pushStyle = builder.pushStyle(
                    SpanStyle(color = Color(0xFF695A52), fontSize = 26.sp, fontWeight = companion3.Bold)
                )
                // pop in finally closes the first span even if append throws, which keeps the
                // second style from nesting inside it. b_3 is written into this bold 26sp line;
                // for example, b_3 = 3 puts the digit 3 between the two escaped text parts.
                try {
                    builder.append("\u514d\u8d39\u8bd5\u7528${b_3}\u6b21")
                } finally {
                    builder.pop(pushStyle)
                }
                val pushStyle1 = builder.pushStyle(
                    SpanStyle(color = Color(0xFF7E5F31), fontSize = 14.sp, fontWeight = companion3.Bold)
                )
                try {
                    // The leading newline starts the 14sp span on its own line, and the embedded
                    // newline splits it again, giving three lines in total.
                    builder.append("\n\u5f53\u524d\u662f\u514d\u8d39\u8bd5\u7528\n\u4f7f\u7528\u6b21\u6570\u7528\u5b8c\u540e\u9700\u8981\u5f00\u901a\u4f1a\u5458")
                } finally {
                    builder.pop(pushStyle1)
                }
                // The spans carry color, size and weight for each line, and TextAlign.Center
                // centers all three lines within the column width.
                TextKt.Text_Z58ophY(
                    builder.toAnnotatedString(), null, 0L, null, 0L, null, null, null, 0L, null,
                    TextAlign.Center, 25.sp, 0, false, 0, 0, null, null, null,
                    dialogComposer, 0, 48, 521214,
                )
                a_2.r(23, companion, dialogComposer, 6)

                // Clickable area of the button
                val modifier6 = ClickModifiers.clickableBox(companion, function1, false, 3078, dialogComposer, 2)
                val policy3 = maybeCachedBoxMeasurePolicy(companion1.Center, false)
                val hashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap3 = dialogComposer.currentCompositionLocalMap
                val modifier7 = ComposedModifierKt.materializeModifier(dialogComposer, modifier6)
                val constructor3 = companion2.Constructor
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor3)
                } else {
                    dialogComposer.useNode()
                }
                val composer4 = Updater.constructor_impl(dialogComposer)
                val function5 = p_2.s(companion2, composer4, policy3, composer4, currentCompositionLocalMap3)
                if (composer4.inserting || composer4.rememberedValue() != hashCode3) {
                    p_2.y(function5, hashCode3, composer4, hashCode3)
                }
                Updater.set_impl_2(composer4, modifier7, companion2.SetModifier)

                // Outer button shape
                val modifier8 = companion.size(130.dp, 44.dp)
                // f = 22 is the outer corner value, and it is reused below as the height of the
                // spacer under the button. Changing the corner therefore also changes that gap.
                val f = 22f
                val modifier9 = ShapeModifiers.roundedCorners(modifier8, f).background(Color(0xFFAE8772))
                val policy4 = maybeCachedBoxMeasurePolicy(companion1.Center, false)
                val hashCode4 = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap4 = dialogComposer.currentCompositionLocalMap
                val modifier10 = ComposedModifierKt.materializeModifier(dialogComposer, modifier9)
                val constructor4 = companion2.Constructor
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor4)
                } else {
                    dialogComposer.useNode()
                }
                val composer5 = Updater.constructor_impl(dialogComposer)
                val function6 = p_2.s(companion2, composer5, policy4, composer5, currentCompositionLocalMap4)
                if (composer5.inserting || composer5.rememberedValue() != hashCode4) {
                    p_2.y(function6, hashCode4, composer5, hashCode4)
                }
                Updater.set_impl_2(composer5, modifier10, companion2.SetModifier)

                // Inner button fill
                val modifier11 = ShapeModifiers.roundedCorners(companion.fillMaxSize(), 17f)
                    .background(Color(0xFFCA4B4B))
                // The inner fill takes the full 130 by 44 dp of the outer shape, with corner value
                // 17 instead of 22, and centers the label.
                val policy5 = maybeCachedBoxMeasurePolicy(companion1.Center, false)
                val hashCode5 = ComposablesKt.getCurrentCompositeKeyHashCode(dialogComposer, 0).hashCode()
                val currentCompositionLocalMap5 = dialogComposer.currentCompositionLocalMap
                val modifier12 = ComposedModifierKt.materializeModifier(dialogComposer, modifier11)
                val constructor5 = companion2.Constructor
                if (dialogComposer.applier == null) {
                    invalidApplier()
                }
                dialogComposer.startReusableNode()
                if (dialogComposer.inserting) {
                    dialogComposer.createNode(constructor5)
                } else {
                    dialogComposer.useNode()
                }
                val composer6 = Updater.constructor_impl(dialogComposer)
                val function7 = p_2.s(companion2, composer6, policy5, composer6, currentCompositionLocalMap5)
                if (composer6.inserting || composer6.rememberedValue() != hashCode5) {
                    p_2.y(function7, hashCode5, composer6, hashCode5)
                }
                Updater.set_impl_2(composer6, modifier12, companion2.SetModifier)
                val sp2 = 14.sp
                val bold2 = companion3.Bold
                // White, bold 14sp label, drawn as the only child of the inner fill.
                TextKt.Text_Nvy7gAk(
                    "\u53bb\u6d4b\u91cf", null, Color.White, null, sp2, null, bold2, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null,
                    dialogComposer, 1597830, 0, 262058,
                )
                // These three calls close the inner fill, the outer button shape and the clickable
                // box, innermost first. A missing or extra call would attach later children to the
                // wrong parent.
                dialogComposer.endNode()
                dialogComposer.endNode()
                dialogComposer.endNode()
                // Bottom spacer of the column, 22dp taken from f, placed after the button so the
                // card ends below it.
                SpacerKt.Spacer(companion.height(f.dp), dialogComposer, 6)
                // Closes the column; the next call closes the card.
                dialogComposer.endNode()
                // After this call, the close image is a child of the full-screen box. It is
                // centered like the card, then shifted 200dp down by offset, which moves it at
                // placement without changing how the box measures it. Tapping it runs function,
                // taken from c.
                dialogComposer.endNode()

                // Close button below the card
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.home_praise_off, dialogComposer, 6),
                    "\u5173\u95ed",
                    ClickModifiers.clickableImage(
                        companion.size(50.dp).offset(y = 200.dp),
                        function,
                        false,
                        3078,
                        dialogComposer,
                        2,
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    dialogComposer,
                    48,
                    120,
                )
                // Closes the full-screen box, the last of the six nodes opened in this branch.
                dialogComposer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipping is allowed, skipToGroupEnd moves past the whole group, so no nodes
                // are opened or closed and the earlier output stays in place.
                dialogComposer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // Any a outside 0 through 13, including negative values, lands here. c must be a
            // no-argument function and d_4 a Modifier.
            val function = c as () -> Unit
            val modifier = d_4 as Modifier
            // Sets bit 0 of b_3 before handing it to updateChangedFlags: b_3 = 4 becomes 5, while
            // b_3 = 5 stays 5. The composer is passed before the modifier and the function.
            SubscribeNavigationBar(
                updateChangedFlags(1 or b_3),
                composer as Composer?,
                modifier,
                function,
            )
            Unit
        }
    }
}
