/*
 * Composes one row of the device list for a given index. The whole row is clickable to open
 * details, and it holds two columns. The weighted left column shows the name, the id and an
 * animated state area. The trailing column shows the optional image and the details button. A
 * divider follows every row except the last. Nodes are opened and closed in strict nesting order
 * (row, text column, trailing column), and the closing endNode calls must stay in that order. The
 * item comes from the list snapshot taken by the builder, while the divider check reads the live
 * devices State.
 */
package app.cydavan;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import components.Spacers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;





import compose.Material3;
import compose.Updaters;

import compose.ComposeValues;

import compose.Modifiers;


import java.util.List;






public final class DeviceItemContent extends Lambda implements Function4 {
    /**
     * List snapshot the LazyColumn builder declared its items from; index is always looked up
     * here.
     */
    final List $items;
    final Function1 $onViewDeviceDetails;
    final FirmwareUpgradeViewModel $viewModel;
    /**
     * Live device State, used only to find the current last index for divider placement.
     */
    final State $devicesState;

    public DeviceItemContent(List items, Function1 onViewDeviceDetails, FirmwareUpgradeViewModel viewModel, State devicesState) {
        super(4);
        this.$items = items;
        this.$onViewDeviceDetails = onViewDeviceDetails;
        this.$viewModel = viewModel;
        this.$devicesState = devicesState;
    }

    public final void invoke(LazyItemScope itemScope, int index, Composer composer, int changed) {
        int dirty;
        // Flags are filled by equality when the caller left the slots empty. The item scope slot
        // gets 4 or 2, and the index slot gets 32 or 16.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(itemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skips only when the masked bits equal 146, meaning the scope is unchanged (2), the index
        // is unchanged (16), bit 128 is present and bit 0 is clear. For example, an index moving
        // from 3 to 4 sets 32 instead of 16, so the row recomposes.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1091073711, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // The index comes from the LazyColumn, so it lies within the snapshot's size. The
            // snapshot and the item count come from the same list.
            UiFirmwareCheck check = (UiFirmwareCheck) this.$items.get(index);
            composer.startReplaceGroup(-975170950);
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillWidthModifier = Modifiers.fillMaxWidth(companion, 0.0F, 1, null);
            composer.startReplaceGroup(-1633490746);
            // The row's click handler is keyed on the callback and on the check by equality. An
            // equal check keeps the remembered handler, and a different one creates a new
            // OpenDeviceDetails.
            boolean invalid = composer.changed(this.$onViewDeviceDetails) | composer.changed(check);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new OpenDeviceDetails(this.$onViewDeviceDetails, check);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // The whole full-width row is clickable. Its handler runs regardless of the paused or
            // finished state.
            Modifier rowModifier = compose.Modifiers.clickable(fillWidthModifier, false, null, null, onClick, 7, null);
            Alignment.Companion alignments = Alignment.Companion;
            Alignment.Vertical rowAlignment = alignments.getCenterVertically();
            Arrangement arrangement = Arrangement.INSTANCE;
            // The row lays out its children from the start edge and centres them vertically.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), rowAlignment, composer, 48);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 rowFactory = nodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Opens the row node, which stays open until the endNode after the trailing column. On
            // first insertion a node is created; on recomposition the existing node is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = Updaters.updater(composer);
            Updaters.set(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            Updaters.set(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 rowSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // Writes the key hash only on insertion or when it differs from the remembered one.
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, rowSetKeyHash);
            }
            Updaters.set(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier());
            // Weight 1 lets the text column take whatever width the trailing column leaves. The
            // false flag means it is not forced to fill that space.
            Modifier weightedModifier = Modifiers.weight(RowScopeInstance.INSTANCE, companion, 1.0F, false, 2, null);
            float horizontalPadding = 20;
            // The 20 dp value is reused as the end padding of this column, as the horizontal inset
            // of both texts, and as the end padding of the trailing column.
            Modifier textColumnModifier = compose.Modifiers.padding(weightedModifier, 0.0F, 0.0F, compose.ComposeValues.dp(horizontalPadding), 0.0F, 11, null);
            MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignments.getStart(), composer, 0);
            int textColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap textColumnLocals = composer.getCurrentCompositionLocalMap();
            Modifier textColumnMaterialized = ComposedModifierKt.materializeModifier(composer, textColumnModifier);
            Function0 textColumnFactory = nodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Opens the text column node. The first endNode after AnimatedContent closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(textColumnFactory);
            } else {
                composer.useNode();
            }
            Composer textColumnUpdater = Updaters.updater(composer);
            Updaters.set(textColumnUpdater, textColumnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updaters.set(textColumnUpdater, textColumnLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 textColumnSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (textColumnUpdater.getInserting() || !Intrinsics.areEqual(textColumnUpdater.rememberedValue(), textColumnKeyHash)) {
                textColumnUpdater.updateRememberedValue(textColumnKeyHash);
                textColumnUpdater.apply(textColumnKeyHash, textColumnSetKeyHash);
            }
            Updaters.set(textColumnUpdater, textColumnMaterialized, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            Spacers.height(compose.ComposeValues.dp(10), composer, 6);
            String rawName = check.getName();
            composer.startReplaceGroup(5004770);
            // The display name is recomputed only when the raw name changes by equality. A null
            // name is treated as empty, and an empty or whitespace-only name is shown as "--". For
            // example, null becomes "--", and "Van 3" is shown unchanged.
            boolean nameChanged = composer.changed(rawName);
            Object rememberedName = composer.rememberedValue();
            if (nameChanged || rememberedName == Composer.Companion.getEmpty()) {
                String name = check.getName();
                if (name == null) {
                    name = "";
                }
                rememberedName = StringsKt.isBlank(name) ? "--" : name;
                composer.updateRememberedValue(rememberedName);
            }
            String displayName = (String) rememberedName;
            composer.endReplaceGroup();
            MaterialTheme theme = MaterialTheme.INSTANCE;
            int themeKey = MaterialTheme.$stable;
            // The name uses the theme's title-medium style and the id below it uses body-medium.
            // Both are read from the same MaterialTheme instance.
            TextStyle nameStyle = theme.getTypography(composer, themeKey).getTitleMedium();
            Material3.Text(displayName, compose.Modifiers.padding(companion, compose.ComposeValues.dp(horizontalPadding), 0.0F, 2, null), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 48, 0, 65532);
            Spacers.height(compose.ComposeValues.dp(5), composer, 6);
            String deviceId = check.getId();
            TextStyle idStyle = theme.getTypography(composer, themeKey).getBodyMedium();
            Material3.Text(deviceId, compose.Modifiers.padding(companion, compose.ComposeValues.dp(horizontalPadding), 0.0F, 2, null), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, idStyle, composer, 48, 0, 65532);
            // Animates between contents whenever the check's state value changes. What is drawn
            // for each state comes from the shared singleton lambda.
            AnimatedContentKt.AnimatedContent(check.getState(), null, null, null, null, null, FirmwareComposableSingletons.INSTANCE.getAnimatedContent(), composer, 1572864, 62);
            // Closes the text column so that the trailing column becomes the row's next child.
            composer.endNode();
            Alignment.Horizontal trailingAlignment = alignments.getCenterHorizontally();
            Arrangement.HorizontalOrVertical trailingArrangement = arrangement.getCenter();
            // Gives the trailing column a minimum width of 80 dp, matching the image size, and
            // adds end padding. It centres its children both ways.
            Modifier trailingModifier = Modifiers.widthIn(compose.Modifiers.padding(companion, 0.0F, 0.0F, compose.ComposeValues.dp(horizontalPadding), 0.0F, 11, null),
                    compose.ComposeValues.dp(80), 0.0F, 2, null);
            MeasurePolicy trailingPolicy = ColumnKt.columnMeasurePolicy(trailingArrangement, trailingAlignment, composer, 54);
            // Always false, so the image's visibility is decided solely by whether the check has
            // an image.
            boolean visibleWithoutImage = false;
            int trailingKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap trailingLocals = composer.getCurrentCompositionLocalMap();
            Modifier trailingMaterialized = ComposedModifierKt.materializeModifier(composer, trailingModifier);
            Function0 trailingFactory = nodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Opens the trailing column node. The first of the two endNode calls below closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(trailingFactory);
            } else {
                composer.useNode();
            }
            Composer trailingUpdater = Updaters.updater(composer);
            Updaters.set(trailingUpdater, trailingPolicy, nodeCompanion.getSetMeasurePolicy());
            Updaters.set(trailingUpdater, trailingLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 trailingSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (trailingUpdater.getInserting() || !Intrinsics.areEqual(trailingUpdater.rememberedValue(), trailingKeyHash)) {
                trailingUpdater.updateRememberedValue(trailingKeyHash);
                trailingUpdater.apply(trailingKeyHash, trailingSetKeyHash);
            }
            Updaters.set(trailingUpdater, trailingMaterialized, nodeCompanion.getSetModifier());
            // AnimatedVisibility is called on the column scope. The image appears or disappears
            // with animation as check.getImage() turns non-null or null.
            AnimatedVisibilityKt.AnimatedVisibility(columnScope, check.getImage() != null ? true : visibleWithoutImage, null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1471328369, true, new DeviceImage(check), composer, 54), composer, 1572870, 30);
            // Provides the color scheme's primary color as the content color for the details
            // button only, so the icon picks up that color while the rest of the row keeps the
            // inherited color.
            CompositionLocalKt.CompositionLocalProvider(ContentColorKt.getLocalContentColor().provides(ComposeValues.color(ComposeValues.primary(theme.getColorScheme(composer, themeKey)))),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-80102025, true, new DeviceDetailsButton(this.$onViewDeviceDetails, check, this.$viewModel), composer, 54), composer, ProvidedValue.$stable | 48);
            // Closes the trailing column; the next endNode closes the row.
            composer.endNode();
            composer.endNode();
            composer.startReplaceGroup(523033614);
            // Divider between rows, skipped after the last device
            if (index != CollectionsKt.getLastIndex(CydaVanUpgradeScreen.getDeviceList(this.$devicesState))) {
                Material3.HorizontalDivider(null, 0.0F, 0L, composer, 0, 7);
            }
            composer.endReplaceGroup();
            // Closes the replace group opened before the row, which balances the per-item group.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Keeps the previously composed row when the skip test passes.
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Generic entry point called by the lazy list; it unboxes the index and flags.
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
