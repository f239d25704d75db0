/*
 * Builds the firmware batch screen as a Material 3 scaffold with three slots. The top bar shows a
 * title chosen from the repository mode and a back button. The floating button pauses or resumes
 * the run until it finishes. The content area is a lazy list with one row per device. Device rows
 * come from the view model's device flow, collected into a State that the list builder reads each
 * time it runs. A restart scope is registered at the end so the runtime can re-run the whole
 * function with the same arguments.
 */
package app.cydavan;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;






import compose.Material3;
import compose.Updaters;
import compose.ComposeValues;

import compose.Modifiers;


import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.lazy.LazyDslKt;

import java.util.List;




public abstract class CydaVanUpgradeScreen {

    /**
     * Entry composable for the screen. It rejects null arguments with an exception before touching
     * the composer. It then works out which parameters changed, and it either emits the scaffold
     * or skips the whole group.
     */
    public static final void CydaVanUpgradeScreen(FirmwareUpgradeViewModel viewModel, Function0 onBack, Function1 onViewDeviceDetails, Composer composer, int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Intrinsics.checkNotNullParameter(onViewDeviceDetails, "onViewDeviceDetails");
        // Opens the restart group that endRestartGroup closes at the end. Both the emitting branch
        // and the skipping branch fall through to that call, so the group is always balanced.
        Composer screenComposer = composer.startRestartGroup(-1180793523);
        // Each parameter owns a slot of bits in the flags. If the caller left a slot empty, it is
        // filled from an instance comparison: 4 means changed and 2 means the same. The onBack
        // slot uses 32 or 16, and the callback slot uses 256 or 128.
        if ((changed & 6) == 0) {
            dirty = (screenComposer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= screenComposer.changedInstance(onBack) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= screenComposer.changedInstance(onViewDeviceDetails) ? 256 : 128;
        }
        // Mask 147 keeps the three "same" bits (2, 16, 128) plus bit 0. With nothing changed,
        // dirty is 2|16|128 = 146 and the body may be skipped. If only onBack changed, dirty is
        // 2|32|128 = 162, and 162 & 147 = 130, so the body runs.
        if ((dirty & 147) != 146 || !screenComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1180793523, dirty, -1,
                        "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen (CydaVanActivity.kt:61)");
            }
            String title;
            // Picks the title resource from the repository's isUpdate flag. Each branch sits in
            // its own replace group with a distinct key, so switching modes replaces that slot
            // content instead of mismatching it.
            if (viewModel.getRepository().isUpdate()) {
                screenComposer.startReplaceGroup(-1237485750);
                title = StringResources_androidKt.stringResource(R.string.batch_update_title, screenComposer, 0);
                screenComposer.endReplaceGroup();
            } else {
                screenComposer.startReplaceGroup(-1237405646);
                title = StringResources_androidKt.stringResource(R.string.batch_check_title, screenComposer, 0);
                screenComposer.endReplaceGroup();
            }
            // The same pinned behaviour is handed to the TopAppBar and, through its nested-scroll
            // connection, to the scaffold modifier. This links list scrolling to the app bar.
            TopAppBarScrollBehavior scrollBehavior = TopAppBarDefaults.INSTANCE.pinnedScrollBehavior(null, null, screenComposer, TopAppBarDefaults.$stable << 6, 3);
            // Starts from an empty list, so before the flow emits, the list has zero items and no
            // rows or dividers are drawn.
            State devicesState = FlowExtKt.collectAsStateWithLifecycle(viewModel.getDevices(), CollectionsKt.emptyList(), (LifecycleOwner) null, null, null, screenComposer, 48, 14);
            Modifier scaffoldModifier = compose.Modifiers.nestedScroll(Modifier.Companion, scrollBehavior.getNestedScrollConnection(), null, 2, null);
            // A separate local so the top-bar lambda can capture the chosen title.
            String screenTitle = title;
            // Slots passed here are the top bar, the floating action button and the padded
            // content. Each is a remembered composable lambda, with its own key, created against
            // this composer.
            Material3.Scaffold(scaffoldModifier, ComposableLambdaKt.rememberComposableLambda(1762119185, true, new Function2() {
                public final void invoke(Composer topBarComposer, int topBarChanged) {
                    if ((topBarChanged & 3) == 2 && topBarComposer.getSkipping()) {
                        topBarComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1762119185, topBarChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:73)");
                    }
                    // ScreenTitle and BackButton are wrapped as remembered lambdas with the same
                    // keys their own trace calls use. The scroll behaviour is passed along so the
                    // bar reacts to list scrolling.
                    Material3.TopAppBar(ComposableLambdaKt.rememberComposableLambda(41917046, true, new ScreenTitle(screenTitle), topBarComposer, 54), null,
                            ComposableLambdaKt.rememberComposableLambda(-622075272, true, new BackButton(onBack), topBarComposer, 54), null, 0.0F, null, null,
                            scrollBehavior, topBarComposer, 390, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object topBarComposer, Object topBarChanged) {
                    invoke((Composer) topBarComposer, ((Number) topBarChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, screenComposer, 54), null, null, ComposableLambdaKt.rememberComposableLambda(-250274028, true, new Function2() {
                // Flips the model's paused flag. For example, isPaused() false becomes
                // setPaused(true), and the next composition of the button shows the resume label
                // and the play icon.
                private static final Unit toggleRunning(FirmwareUpgradeViewModel model) {
                    model.setPaused(!model.isPaused());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer fabComposer, int fabChanged) {
                    if ((fabChanged & 3) == 2 && fabComposer.getSkipping()) {
                        fabComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-250274028, fabChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:89)");
                    }
                    // Once the model reports finished, the FAB slot emits nothing, so pause and
                    // resume can no longer be triggered from here.
                    if (!viewModel.isFinished()) {
                        ComposableLambda toggleText = ComposableLambdaKt.rememberComposableLambda(-663179837, true, new UpgradeToggleText(viewModel), fabComposer, 54);
                        ComposableLambda buttonIcon = ComposableLambdaKt.rememberComposableLambda(1284550596, true, new UpgradeToggleIcon(viewModel), fabComposer, 54);
                        fabComposer.startReplaceGroup(5004770);
                        // The click handler is remembered and rebuilt only when the view model
                        // instance changes, or on first composition when the slot is still empty.
                        boolean viewModelChanged = fabComposer.changedInstance(viewModel);
                        FirmwareUpgradeViewModel model = viewModel;
                        Object remembered = fabComposer.rememberedValue();
                        if (viewModelChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = (Function0) () -> toggleRunning(model);
                            fabComposer.updateRememberedValue(remembered);
                        }
                        Function0 onToggle = (Function0) remembered;
                        fabComposer.endReplaceGroup();
                        // Label, icon and click handler are all tied to the same model, so the
                        // label and icon read its paused state while the handler flips it.
                        Material3.ExtendedFloatingActionButton(toggleText, buttonIcon, onToggle, null, false, null, 0L, 0L, null, null, fabComposer, 54, 1016);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object fabComposer, Object fabChanged) {
                    invoke((Composer) fabComposer, ((Number) fabChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, screenComposer, 54), 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-1532642340, true, new Function3() {
                // Runs inside the LazyColumn builder. It reads the current device list from the
                // State and declares exactly that many items. Keys, content types and row content
                // are each built over the same list snapshot.
                private static final Unit lazyColumnBody(State devices, Function1 onViewDetails, FirmwareUpgradeViewModel model, LazyListScope listScope) {
                    Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
                    List deviceList = CydaVanUpgradeScreen.getDeviceList(devices);
                    Function2 itemKeyProvider = (index, item) -> itemKey((Integer) index, (UiFirmwareCheck) item);
                    // The row content keeps both the snapshot list and the State. The snapshot is
                    // used to pick the item, and the State is used to find the last index for
                    // divider placement.
                    listScope.items(deviceList.size(), new DeviceItemKeys(itemKeyProvider, deviceList), new DeviceItemContentTypes(deviceList),
                            (Function4) ComposableLambdaKt.composableLambdaInstance(-1091073711, true, new DeviceItemContent(deviceList, onViewDetails, model, devices)));
                    return Unit.INSTANCE;
                }

                // Uses the device id as the item key and ignores the index. Ids therefore need to
                // be unique within the list, since LazyColumn keys must be.
                private static final Object itemKey(int index, UiFirmwareCheck check) {
                    Intrinsics.checkNotNullParameter(check, "check");
                    return check.getId();
                }

                public final void invoke(PaddingValues paddingValues, Composer contentComposer, int contentChanged) {
                    Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
                    // Fills the padding slot of the flags by equality: 4 if the padding values
                    // changed, 2 if they are the same.
                    if ((contentChanged & 6) == 0) {
                        contentChanged |= contentComposer.changed(paddingValues) ? 4 : 2;
                    }
                    // Skips only when the masked bits equal 18 (2|16) with bit 0 clear, that is,
                    // unchanged padding and no forced recomposition.
                    if ((contentChanged & 19) == 18 && contentComposer.getSkipping()) {
                        contentComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1532642340, contentChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:112)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // The Box fills the available space and is inset by the scaffold's padding, so
                    // the list does not sit under the top bar.
                    Modifier paddedModifier = PaddingKt.padding(Modifiers.fillMaxSize(companion, 0.0F, 1, null), paddingValues);
                    State devices = devicesState;
                    Function1 onViewDetails = onViewDeviceDetails;
                    FirmwareUpgradeViewModel model = viewModel;
                    // The Box aligns its child to the top start, and the false flag means minimum
                    // constraints are not passed down.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0);
                    CompositionLocalMap localMap = contentComposer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(contentComposer, paddedModifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 nodeFactory = nodeCompanion.getConstructor();
                    // Emitting a layout node needs a composer attached to a UI applier. Without
                    // one, invalidApplier throws before any node is created.
                    if (contentComposer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the Box node: a new node is created on first insertion, otherwise the
                    // existing one is reused. It is closed by the endNode() call after the list.
                    contentComposer.startReusableNode();
                    if (contentComposer.getInserting()) {
                        contentComposer.createNode(nodeFactory);
                    } else {
                        contentComposer.useNode();
                    }
                    // Applies the node's properties: the measure policy, the composition locals,
                    // the key hash and the materialized modifier.
                    Composer updater = Updaters.updater(contentComposer);
                    Updaters.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
                    Updaters.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    // The key hash is written on first insertion or when it differs from the
                    // remembered value, so an unchanged hash is not reapplied on every
                    // recomposition.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                        updater.updateRememberedValue(compositeKeyHash);
                        updater.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    Updaters.set(updater, materializedModifier, nodeCompanion.getSetModifier());
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    Modifier listModifier = Modifiers.fillMaxSize(companion, 0.0F, 1, null);
                    float verticalPadding = 20;
                    // Gives the list 20 dp of content padding at top and bottom, so the first and
                    // last rows scroll clear of the edges.
                    PaddingValues contentPadding = ComposeValues.paddingValues(0.0F, compose.ComposeValues.dp(verticalPadding), 0.0F, compose.ComposeValues.dp(verticalPadding), 5, null);
                    contentComposer.startReplaceGroup(-1746271574);
                    // The list builder is rebuilt only when the devices State, the details
                    // callback or the model instance changes. Otherwise the remembered builder is
                    // reused.
                    boolean invalid = contentComposer.changed(devices) | contentComposer.changed(onViewDetails) | contentComposer.changedInstance(model);
                    Object remembered = contentComposer.rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = (Function1) listScope -> lazyColumnBody(devices, onViewDetails, model, (LazyListScope) listScope);
                        contentComposer.updateRememberedValue(remembered);
                    }
                    Function1 listContent = (Function1) remembered;
                    contentComposer.endReplaceGroup();
                    // The LazyColumn is the Box's only child.
                    LazyDslKt.LazyColumn(listModifier, null, contentPadding, false, null, null, null, false, listContent, contentComposer, 390, 250);
                    contentComposer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object paddingValues, Object contentComposer, Object contentChanged) {
                    invoke((PaddingValues) paddingValues, (Composer) contentComposer, ((Number) contentChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, screenComposer, 54), screenComposer, 805330992, 492);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // All three parameters were unchanged and skipping is allowed, so the previous
            // scaffold output is kept as it is.
            screenComposer.skipToGroupEnd();
        }
        // A non-null scope means the runtime may restart this group later.
        ScopeUpdateScope recomposeScope = screenComposer.endRestartGroup();
        if (recomposeScope != null) {
            // On restart, the function is called again with the original arguments and flags, and
            // a fresh composer is supplied by the runtime.
            recomposeScope.updateScope((nextComposer, force) -> screenRecomposed(viewModel, onBack, onViewDeviceDetails, changed, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Reads the State's current value and casts it to a List. A read made during composition or
     * inside the list builder subscribes that reader to later changes.
     */
    private static final List readDevices(State devicesState) {
        return (List) devicesState.getValue();
    }

    /**
     * Re-enters the screen function. It ORs bit 0 into the original flags before passing them
     * through updateChangedFlags, and it ignores the force argument.
     */
    private static final Unit screenRecomposed(FirmwareUpgradeViewModel viewModel, Function0 onBack, Function1 onViewDeviceDetails, int changed, Composer composer, int force) {
        CydaVanUpgradeScreen(viewModel, onBack, onViewDeviceDetails, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    // Accessor for the list item content.
    public static final List getDeviceList(State devicesState) {
        // Delegates to the private reader, so row content in another class sees the same current
        // value the list builder sees.
        return readDevices(devicesState);
    }
}
