/*
 * Renders one firmware-check state as Compose UI, as the content of an AnimatedContent that
 * receives the current FirmwareCheckState. invoke unboxes the four Function4 arguments and passes
 * them to content. content picks a branch by the state's runtime type and wraps it in its own
 * replace group. Waiting, InProgress, Downloading and Checking each become one padded StatusLabel.
 * Completed, Transitioning, Upgrading and Failed each emit a padded Column layout node holding
 * Text lines built from string resources and the state's fields, and a state type with no branch
 * throws NoWhenBranchMatchedException.
 */
package app.cydavan;

import compose.Material3;

import compose.Updaters;

import compose.ComposeValues;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import compose.Modifiers;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import calrenia.Strings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import status.Status;
import status.StatusLabels;

/**
 * Holds no fields, so the single INSTANCE is all that is needed; FirmwareComposableSingletons
 * wraps it once as a composable lambda under key 820135505, the same key content passes to
 * traceEventStart.
 */
final class AnimatedFirmwareContent implements Function4 {
    public static final AnimatedFirmwareContent INSTANCE = new AnimatedFirmwareContent();

    @Override
    public Object invoke(Object scope, Object state, Object composer, Object changed) {
        // The casts throw ClassCastException if the caller passes a scope, state or composer of
        // another type, or a changed value that is not a Number; the result is always Unit,
        // because the work is done by emitting into the composer.
        content((AnimatedContentScope) scope, ((FirmwareCheckState) state), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(AnimatedContentScope contentScope, FirmwareCheckState checkState, Composer composer, int changed) {
        // A null scope or state throws here, before any group or node is started, so nothing is
        // left open on the composer.
        Intrinsics.checkNotNullParameter(contentScope, "$this$AnimatedContent");
        Intrinsics.checkNotNullParameter(checkState, "checkState");
        // traceEventStart here and traceEventEnd at the bottom both run only while a trace is in
        // progress; the key and label identify this lambda in trace output.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(820135505, changed, -1, "com.tellenor.calrenia.ui.content.batch.ComposableSingletons$CydaVanActivityKt.lambda$820135505.<anonymous> (CydaVanActivity.kt:153)");
        }
        if (checkState instanceof FirmwareCheckState.Waiting) {
            // Each branch opens a replace group with its own key and closes it before leaving, so
            // a change of state type swaps the whole subtree instead of matching the old branch's
            // slots against the new one.
            composer.startReplaceGroup(-1411968036);
            // stringResource is read through the composer, so the label text follows the current
            // configuration; every branch uses the same 20 and 10 dp padding.
            StatusLabels.StatusLabel(StringResources_androidKt.stringResource(Strings.waiting, composer, 0), Status.WAITING, Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10)), composer, 432, 0);
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.InProgress) {
            composer.startReplaceGroup(-1411428171);
            // InProgress, Downloading and Checking all use Status.IN_PROGRESS; only their label
            // text differs.
            StatusLabels.StatusLabel(StringResources_androidKt.stringResource(Strings.inProgress, composer, 0), Status.IN_PROGRESS, Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10)), composer, 432, 0);
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Completed) {
            // Same Column pattern as the Transitioning, Upgrading and Failed branches: build the
            // measure policy and modifier, emit or reuse the node, push its properties, emit the
            // children, then close the node.
            composer.startReplaceGroup(-1410870605);
            // Inlined Column layout holding two stacked text lines
            Modifier modifier = Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10));
            // Children stack from the top and align to the start edge; this policy is written onto
            // the node through the updater below.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            // The composite key hash and the current composition locals are captured before the
            // node is started, because both are written onto the node.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            // Emitting a layout node needs an applier; invalidApplier throws when the composer has
            // none.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On first composition of this group the composer is inserting, so a new node is built
            // from the constructor factory; on recomposition useNode reuses the node already in
            // the slot table.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Composer updater = Updaters.updater(composer);
            Updaters.set(updater, measurePolicy, node.getSetMeasurePolicy());
            Updaters.set(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            // The key hash is pushed to the node only on insertion or when it differs from the
            // remembered value, so a recomposition with the same hash skips the node call.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            // The modifier is set after the measure policy, locals and key hash, so the node
            // already has its locals when its modifier is written.
            Updaters.set(updater, materializedModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // First line is the plain completed text from resources.
            Material3.Text(StringResources_androidKt.stringResource(Strings.completed, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // Second line joins the status prefix, a space, the version and a fixed suffix; for
            // example, prefix P and version 2.1 give "P 2.1" followed by a space and the suffix.
            Material3.Text(StringResources_androidKt.stringResource(Strings.statusPrefix, composer, 0) + " " + ((FirmwareCheckState.Completed) checkState).getVersion() + " \u2705", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // endNode closes the node opened by startReusableNode and must run before
            // endReplaceGroup so that nesting stays in order.
            composer.endNode();
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Transitioning) {
            composer.startReplaceGroup(-1410219512);
            Modifier modifier = Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10));
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Composer updater = Updaters.updater(composer);
            Updaters.set(updater, measurePolicy, node.getSetMeasurePolicy());
            Updaters.set(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updaters.set(updater, materializedModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // First line is the transitioning text; the second shows the version change.
            Material3.Text(StringResources_androidKt.stringResource(Strings.transitioning, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // Built as prefix, space, from-version, separator, to-version and suffix; for example,
            // from 1.0 to 2.0 gives "P 1.0", the separator, "2.0" and the suffix. Upgrading uses
            // the same layout with a different suffix.
            Material3.Text(StringResources_androidKt.stringResource(Strings.statusPrefix, composer, 0) + " " + ((FirmwareCheckState.Transitioning) checkState).getFromVersion() + " \u279c " + ((FirmwareCheckState.Transitioning) checkState).getToVersion() + " \u2b06\ufe0f", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            composer.endNode();
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Downloading) {
            composer.startReplaceGroup(-1409528646);
            // An inner replace group, nested inside the Downloading group, surrounds the string
            // building and is closed before the label is emitted.
            composer.startReplaceGroup(-2123677374);
            StringBuilder builder = new StringBuilder();
            builder.append(StringResources_androidKt.stringResource(Strings.downloading, composer, 0));
            // Progress may be null, and then only the downloading text is shown; otherwise a
            // space, the value and a percent sign are appended, so progress 42 gives the text
            // followed by " 42%".
            if (((FirmwareCheckState.Downloading) checkState).getProgress() != null) {
                builder.append(" " + ((FirmwareCheckState.Downloading) checkState).getProgress() + '%');
            }
            String string = builder.toString();
            composer.endReplaceGroup();
            // The label is always an IN_PROGRESS StatusLabel, whether or not a percentage is
            // present.
            StatusLabels.StatusLabel(string, Status.IN_PROGRESS, Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10)), composer, 432, 0);
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Checking) {
            composer.startReplaceGroup(-1408681013);
            // Checking shows as an IN_PROGRESS label, like InProgress, but with its own text.
            StatusLabels.StatusLabel(StringResources_androidKt.stringResource(Strings.checking, composer, 0), Status.IN_PROGRESS, Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10)), composer, 432, 0);
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Upgrading) {
            composer.startReplaceGroup(-1408184145);
            Modifier modifier = Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10));
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Composer updater = Updaters.updater(composer);
            Updaters.set(updater, measurePolicy, node.getSetMeasurePolicy());
            Updaters.set(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updaters.set(updater, materializedModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The first line is the upgrading text; the second follows the same prefix, from,
            // separator, to pattern as Transitioning.
            Material3.Text(StringResources_androidKt.stringResource(Strings.upgrading, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            Material3.Text(StringResources_androidKt.stringResource(Strings.statusPrefix, composer, 0) + " " + ((FirmwareCheckState.Upgrading) checkState).getFromVersion() + " \u279c " + ((FirmwareCheckState.Upgrading) checkState).getToVersion() + " \u2705", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            composer.endNode();
            composer.endReplaceGroup();
        }
        else if (checkState instanceof FirmwareCheckState.Failed) {
            composer.startReplaceGroup(-1407467673);
            // Each case of the error is mapped to one message line; these messages are literal
            // strings, not string resources like the other branches.
            FirmwareCheckState.Failed failed = (FirmwareCheckState.Failed) checkState;
            FirmwareCheckError error = failed.getError();
            String message;
            // CharacteristicReadError and DeviceConnectionError both go to the else below and
            // share the device connection message; every other error is tested in order inside
            // this block.
            if (!(error instanceof FirmwareCheckError.CharacteristicReadError) && !(error instanceof FirmwareCheckError.DeviceConnectionError)) {
                if (error instanceof FirmwareCheckError.UpgradeUnsupported) {
                    // UpgradeUnsupported carries a cause string, but the message shown is fixed
                    // and does not include it.
                    message = "Unsupported device \u26a0\ufe0f";
                } else if (error instanceof FirmwareCheckError.ApiConnectionError) {
                    message = "Network error \u26a0\ufe0f";
                } else if (error instanceof FirmwareCheckError.VersionParseError) {
                    // The raw unparsed version is placed in the message, so version text "v?"
                    // gives "Unknown version format v?" followed by the suffix.
                    message = "Unknown version format " + ((FirmwareCheckError.VersionParseError) failed.getError()).getVersion() + " \u26a0\ufe0f";
                } else if (error instanceof FirmwareCheckError.FirmwareDownloadError) {
                    message = "Firmware download error \u26a0\ufe0f";
                } else {
                    // A FirmwareCheckError subtype with no branch here throws
                    // NoWhenBranchMatchedException during composition. Add a branch whenever a
                    // subtype is added.
                    if (!(error instanceof FirmwareCheckError.UpgradeError)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The cause is a Throwable joined through string concatenation, so its
                    // toString is shown; for example, an exception with message x prints its class
                    // name, a colon and x.
                    message = "Upgrade error. Cause: " + ((FirmwareCheckError.UpgradeError) failed.getError()).getCause() + " \u26a0\ufe0f";
                }
            } else {
                message = "Device connection error \u26a0\ufe0f";
            }
            Modifier modifier = Modifiers.padding(Modifier.Companion, ComposeValues.dp(20), ComposeValues.dp(10));
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Composer updater = Updaters.updater(composer);
            Updaters.set(updater, measurePolicy, node.getSetMeasurePolicy());
            Updaters.set(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updaters.set(updater, materializedModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Failed shows a single Text line inside the Column, unlike the two-line Column
            // branches.
            Material3.Text(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            composer.endNode();
            composer.endReplaceGroup();
        }
        else {
            // An empty group is opened and closed so that start and end calls stay paired before
            // the exception leaves composition.
            composer.startReplaceGroup(-2123754049);
            composer.endReplaceGroup();
            throw new NoWhenBranchMatchedException();
        }
        // Closes the trace section opened at the top; the branches that throw never reach it.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
