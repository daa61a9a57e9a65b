/*
 * Runs one of many bodies behind a single Function2.invoke, picked by the kind fixed at
 * construction. Most kinds treat the two arguments as a Composer and an Int change mask. They ask
 * the composer whether to run, wrap the body in optional trace events, and either emit a UI
 * element (image, icon, text, header, lazy column, dialog content or top bar) or skip to the group
 * end, returning Unit either way. Kinds 15 to 21 instead cast the arguments to the types a static
 * helper takes and return that helper's result. Any kind outside 0 to 24 runs the default text
 * body.
 */
package app.ui.components;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.home.components.HomeHeaderKt;
import app.home.friends.MoreRecordScreenKt;
import androidx.navigation.internal.f;
import com.fenrivex.bamai.smart.R;
import com.fenrivex.bamai.ui.settings.EmptyClickAction;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;

/**
 * Shared implementation of many two-argument lambdas; {@code kind} selects which body runs.
 */
public final class ComposableLambdaInvoker implements Function2 {
    /**
     * Fixed at construction, and every invoke call branches on it, so one instance always runs the
     * same body. Values 0 to 24 select a numbered case; any other value, negative ones included,
     * selects the default branch.
     */
    public final int kind;

    /**
     * The constructor does no range check. An unexpected kind only shows up later, when invoke
     * silently takes the default branch.
     */
    public ComposableLambdaInvoker(int kind) {
        this.kind = kind;
    }

    /**
     * The arguments are cast without checks. Wrong types for the chosen kind throw
     * ClassCastException inside the matching case, and a null second argument in a Composer case
     * throws NullPointerException when it is unboxed to int.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            // Builds four callbacks, each kept in its own remembered slot, and passes them in
            // order to PrivacyProtectionDialog.PrivacyDialogContent.
            case 0: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                // The first argument is true unless the low two bits of changed equal 2. For
                // example, changed = 2 gives (2 & 3) == 2, so shouldExecute gets false and 0 and
                // the composer may skip. changed = 1 gives (1 & 3) == 1, so it gets true and 1.
                // The same test opens every Composer case below.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace start and end are each guarded by isTraceInProgress, so outside
                    // tracing the body runs with no trace overhead.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1612336034, changed, -1, "com.fenrivex.bamai.ui.components.ComposableSingletons\u0024PrivacyProtectionDialogKt.lambda\u00241612336034.<anonymous> (PrivacyProtectionDialog.kt:212)");
                    }

                    // rememberedValue reads slots in call order. The four read-and-update pairs
                    // must keep this sequence; reordering or removing one would hand a stored
                    // callback to the wrong parameter on the next recomposition.
                    Object remembered = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;

                    // Empty marks a slot that was never written. Only then is a new action created
                    // and stored, so later recompositions reuse the same instance instead of
                    // allocating one each time.
                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(15);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    // This cast relies on the slot holding what this branch stored on the first
                    // pass.
                    final Function0 onCheckPrivacy = (Function0) remembered;
                    remembered = composer.rememberedValue();
                    // The second slot follows the same pattern with selector 16; each slot is
                    // created at most once per position in the composition.
                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(16);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    final Function0 onCheckAgreement = (Function0) remembered;
                    remembered = composer.rememberedValue();
                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(17);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    final Function0 onAgree = (Function0) remembered;
                    remembered = composer.rememberedValue();
                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(18);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    final Function0 onDisagree = (Function0) remembered;
                    // The four remembered callbacks go in declaration order, followed by the
                    // composer and a fixed change mask.
                    PrivacyProtectionDialog.PrivacyDialogContent(
                        onCheckPrivacy,
                        onCheckAgreement,
                        onAgree,
                        onDisagree,
                        composer,
                        3510
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When shouldExecute declines, the composer skips the whole group and keeps
                    // what it emitted earlier. Nothing in the body runs, including the trace
                    // calls.
                    composer.skipToGroupEnd();
                }

                // Composer cases return Unit whether they ran or skipped.
                return Unit.INSTANCE;
            }
            // Draws the nav_icon_back drawable as an Image with a fixed content description,
            // leaving every other Image option null or zero.
            case 1: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1866473812, changed, -1, "com.fenrivex.bamai.ui.components.ComposableSingletons\u0024TitleBarWithBackKt.lambda\u0024-1866473812.<anonymous> (TitleBarWithBack.kt:45)");
                    }

                    // painterResource reads resources through the composer, so it is called only
                    // inside the executing branch.
                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.nav_icon_back, composer, 6),
                        "\u8fd4\u56de",
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        48,
                        124
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Same body as case 1, but a separate kind with its own trace key. Changing one case
            // does not change the other.
            case 2: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2048858630, changed, -1, "com.fenrivex.bamai.ui.components.ComposableSingletons\u0024TopBarWithDeleteKt.lambda\u0024-2048858630.<anonymous> (TopBarWithDelete.kt:48)");
                    }

                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.nav_icon_back, composer, 6),
                        "\u8fd4\u56de",
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        48,
                        124
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Emits a single Text with a fixed string; only the text and composer carry values,
            // and every styling argument is null, zero or false.
            case 3: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(918013230, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024AddFriendScreenKt.lambda\u0024918013230.<anonymous> (AddFriendScreen.kt:160)");
                    }

                    // The trailing integers are fixed masks that go with this exact argument list.
                    // Adding or removing an argument means they must change too.
                    TextKt.Text_Nvy7gAk(
                        "\u8bf7\u8f93\u5165\u597d\u53cb\u540d\u79f0",
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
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
                        6,
                        0,
                        262142
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Same shape as case 3 with a different fixed string.
            case 4: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-212929206, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024FriendDetailScreenKt.lambda\u0024-212929206.<anonymous> (FriendDetailScreen.kt:182)");
                    }

                    TextKt.Text_Nvy7gAk(
                        "\u8bf7\u8f93\u5165\u540d\u79f0",
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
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
                        6,
                        0,
                        262142
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Remembers one f instance built with selector 26 and hands it to LazyColumn as its
            // content argument. All other LazyColumn arguments are null or false.
            case 5: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-839114562, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024HomeScreenKt.lambda\u0024-839114562.<anonymous> (HomeScreen.kt:662)");
                    }

                    Object remembered = composer.rememberedValue();
                    // Keeping the builder in a remembered slot gives LazyColumn the same content
                    // lambda on every recomposition instead of a fresh one.
                    if (remembered == Composer.Companion.getEmpty()) {
                        final f lambda = new f(26);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    LazyDslKt.LazyColumn(
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        (Function1) remembered,
                        composer,
                        805306368,
                        511
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Two slots are read in order, first an EmptyClickAction with selector 24 and then an
            // f with selector 27, and passed to moreRecordScreen. Swapping the reads would give
            // each parameter the other's stored value.
            case 6: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1358086448, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024MoreRecordScreenKt.lambda\u00241358086448.<anonymous> (MoreRecordScreen.kt:304)");
                    }

                    Object remembered = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;

                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(24);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    final Function0 onBack = (Function0) remembered;
                    remembered = composer.rememberedValue();
                    if (remembered == companion.getEmpty()) {
                        final f lambda = new f(27);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    // The third argument is null; the composer and a fixed mask follow.
                    MoreRecordScreenKt.moreRecordScreen(
                        onBack,
                        (Function1) remembered,
                        null,
                        composer,
                        54
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Builds TopBarWithDelete with a fixed title string, literal false and true flags, and
            // two remembered EmptyClickAction callbacks (selectors 21 and 22), read in that order.
            case 7: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(112229058, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024MoreRecordScreenKt.lambda\u0024112229058.<anonymous> (MoreRecordScreen.kt:315)");
                    }

                    Object remembered = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;

                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(21);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    final Function0 onBack = (Function0) remembered;
                    remembered = composer.rememberedValue();
                    if (remembered == companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(22);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    // The first remembered callback goes to the fourth parameter and the second to
                    // the fifth, so the slot order above decides which action is bound to which.
                    TopBarWithDelete.TopBarWithDelete(
                        "\u8bca\u8109\u8bb0\u5f55",
                        false,
                        true,
                        onBack,
                        (Function0) remembered,
                        composer,
                        28086
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Renders deleteButton with one remembered EmptyClickAction (selector 23). A null goes
            // first, and literal true and 54 come before the composer.
            case 8: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1487120869, changed, -1, "com.fenrivex.bamai.ui.home.ComposableSingletons\u0024MoreRecordScreenKt.lambda\u0024-1487120869.<anonymous> (MoreRecordScreen.kt:329)");
                    }

                    Object remembered = composer.rememberedValue();
                    if (remembered == Composer.Companion.getEmpty()) {
                        final EmptyClickAction lambda = new EmptyClickAction(23);

                        composer.updateRememberedValue(lambda);
                        remembered = lambda;
                    }

                    MoreRecordScreenKt.deleteButton(
                        null,
                        (Function0) remembered,
                        true,
                        54,
                        composer,
                        4
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Draws the icon_share drawable as an Image with a fixed content description, laid out
            // like the back-arrow images.
            case 9: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-485895098, changed, -1, "com.fenrivex.bamai.ui.home.components.ComposableSingletons\u0024HomeHeaderKt.lambda\u0024-485895098.<anonymous> (HomeHeader.kt:171)");
                    }

                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.icon_share, composer, 6),
                        "\u5206\u4eab",
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        48,
                        124
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Calls HomeHeader with fixed values: a title string, a time string and the xianjie
            // raw resource, with the remaining arguments zero or null.
            case 10: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-617088240, changed, -1, "com.fenrivex.bamai.ui.home.components.ComposableSingletons\u0024HomeHeaderKt.lambda\u0024-617088240.<anonymous> (HomeHeader.kt:440)");
                    }

                    HomeHeaderKt.HomeHeader(
                        null,
                        "\u5f26\u7ed3\u8109",
                        "2025/07/24 10:30",
                        R.raw.xianjie,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        3504,
                        241
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Calls HomeHeader with every argument null or zero, unlike case 10's fixed values.
            case 11: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1692286587, changed, -1, "com.fenrivex.bamai.ui.home.components.ComposableSingletons\u0024HomeHeaderKt.lambda\u0024-1692286587.<anonymous> (HomeHeader.kt:452)");
                    }

                    HomeHeaderKt.HomeHeader(
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        255
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Renders TimeCard with a null and a zero before the composer.
            case 12: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(897870686, changed, -1, "com.fenrivex.bamai.ui.home.components.ComposableSingletons\u0024HomeHeaderKt.lambda\u0024897870686.<anonymous> (HomeHeader.kt:460)");
                    }

                    HomeHeaderKt.TimeCard(null, 0, composer, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Draws the back drawable as an Icon tinted white, where cases 1, 2, 14 and 23 use an
            // uncolored Image.
            case 13: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1640769488, changed, -1, "com.fenrivex.bamai.ui.inspection.ComposableSingletons\u0024UploadPictureScreenKt.lambda\u00241640769488.<anonymous> (UploadPictureScreen.kt:100)");
                    }

                    // getWhite_0d7_KjU returns the color packed into a long, which is what the
                    // tint parameter takes.
                    IconKt.Icon_ww6aTOc_3(
                        PainterResources_androidKt.painterResource(R.drawable.nav_icon_back, composer, 6),
                        "\u8fd4\u56de",
                        null,
                        Color.Companion.getWhite_0d7_KjU(),
                        composer,
                        3120,
                        4
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Same back-arrow Image as cases 1, 2 and 23.
            case 14: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-353088612, changed, -1, "com.fenrivex.bamai.ui.register.ComposableSingletons\u0024RegisterScreenKt.lambda\u0024-353088612.<anonymous> (RegisterScreen.kt:172)");
                    }

                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.nav_icon_back, composer, 6),
                        "\u8fd4\u56de",
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        48,
                        124
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Cases 15 to 21 compose nothing. They cast both arguments to the types the helper
            // takes and return its result instead of Unit, so callers must pass those types for
            // the chosen kind.
            case 15: {
                return CombinedContext.b((String) arg1, (CoroutineContext.Element) arg2);
            }
            // Expects a CoroutineContext then an element, and returns what
            // CoroutineContext.DefaultImpls.a returns.
            case 16: {
                return CoroutineContext.DefaultImpls.a((CoroutineContext) arg1, (CoroutineContext.Element) arg2);
            }
            // Expects a Boolean then an element. A Boolean cast lets null through, so whatever c
            // does with null decides the outcome.
            case 17: {
                return CoroutineContextKt.c((Boolean) arg1, (CoroutineContext.Element) arg2);
            }
            // Same argument types as case 16, routed to CoroutineContextKt.b.
            case 18: {
                return CoroutineContextKt.b((CoroutineContext) arg1, (CoroutineContext.Element) arg2);
            }
            // Both arguments are passed uncast, so any pair of objects reaches
            // ConcurrentWeakMap.a.
            case 19: {
                return ConcurrentWeakMap.a(arg1, arg2);
            }
            // Also uncast, routed to ConcurrentWeakMap.b.
            case 20: {
                return ConcurrentWeakMap.b(arg1, arg2);
            }
            // Expects an Integer then an element. The Integer cast lets null through, just as the
            // Boolean cast does in case 17.
            case 21: {
                return SafeCollector.a((Integer) arg1, (CoroutineContext.Element) arg2);
            }
            // Draws the home_close drawable as an Icon with the readable description Close and a
            // 0L tint argument.
            case 22: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(376946226, changed, -1, "com.fenrivex.bamai.ui.subscribe.ComposableSingletons\u0024PayTypeBottomSheetKt.lambda\u0024376946226.<anonymous> (PayTypeBottomSheet.kt:72)");
                    }

                    IconKt.Icon_ww6aTOc_3(
                        PainterResources_androidKt.painterResource(R.drawable.home_close, composer, 6),
                        "Close",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Same back-arrow Image as cases 1, 2 and 14.
            case 23: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-354269699, changed, -1, "com.fenrivex.bamai.ui.webview.ComposableSingletons\u0024WebViewActivityKt.lambda\u0024-354269699.<anonymous> (WebViewActivity.kt:221)");
                    }

                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.nav_icon_back, composer, 6),
                        "\u8fd4\u56de",
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        48,
                        124
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Emits a single Text with a short fixed string, styled like case 3.
            case 24: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-990174752, changed, -1, "com.fenrivex.bamai.ui.webview.ComposableSingletons\u0024WebViewActivityKt.lambda\u0024-990174752.<anonymous> (WebViewActivity.kt:321)");
                    }

                    TextKt.Text_Nvy7gAk(
                        "\u63d0\u793a",
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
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
                        6,
                        0,
                        262142
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // Catches kind 25 and above and every negative kind. It emits a longer fixed Text, and
            // no error marks an unknown kind.
            default: {
                final Composer composer = (Composer) arg1;
                final int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-797243551, changed, -1, "com.fenrivex.bamai.ui.webview.ComposableSingletons\u0024WebViewActivityKt.lambda\u0024-797243551.<anonymous> (WebViewActivity.kt:322)");
                    }

                    TextKt.Text_Nvy7gAk(
                        "\u672a\u5b89\u88c5\u5c0f\u7ea2\u4e66APP\uff0c\u662f\u5426\u8df3\u8f6c\u5230\u5e94\u7528\u5546\u5e97\u4e0b\u8f7d\uff1f",
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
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
                        6,
                        0,
                        262142
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                // Unit again, matching every other Composer branch.
                return Unit.INSTANCE;
            }
        }
    }
}
