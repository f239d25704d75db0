/*
 * Composes one layout node in an e_2 scope holding i0_2.a, a Spacers.height call of 16 dp and the
 * R.string.statusProgressMessage text. It prepares the modifier, measure policy, key hash and
 * locals, starts the node and writes those values in. It then runs the three calls and ends the
 * node. Nothing checks changed for skipping, so each invocation does the full work.
 * DeviceComposables registers INSTANCE under 1668238588.
 */
package app.ui.device;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.CompositionLocalMap;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;

import P.P_2;
import P.i0_2;

import compose.Updaters;
import androidx.compose.foundation.layout.y_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import compose.Modifiers;
import androidx.compose.foundation.layout.i_2;

import app.R;

import components.Spacers;

import androidx.compose.ui.ComposedModifierKt;

import kotlin.Unit;

import p.e_2;

import x.d_2;

final class AnimatedStatusColumnLambda implements Function3 {
    public static final AnimatedStatusColumnLambda INSTANCE = new AnimatedStatusColumnLambda();

    AnimatedStatusColumnLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, Composer composer, int changed) {
        // A null scope ends the call with NullPointerException before anything is emitted.
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1668238588, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1668238588.<anonymous> (DeviceActivity.kt:1031)");
        }
        Modifier fillModifier = Modifiers.fillMaxWidth(Modifier.Companion, 0.0F, 1, null);
        float padding = 16;
        // paddedModifier wraps the full-width modifier with y_2.i at 16 dp. This chain, not
        // fillModifier alone, is what reaches the node.
        Modifier paddedModifier = y_2.i(fillModifier, ComposeValues.dp(padding));
        f0.e_2.b_2 verticalAlignment = f0.e_2.a.g();
        MeasurePolicy measurePolicy = i_2.a(androidx.compose.foundation.layout.b_2.a.f(), verticalAlignment, composer, 48);
        // This hash is captured before the node starts and compared with the remembered one
        // further down.
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        // materializeModifier runs against the composer before the node is opened. Its result is
        // the last of the node values written.
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 nodeFactory = nodeCompanion.getConstructor();
        // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
        if (composer.getApplier() == null) {
            // Throws IllegalStateException when no applier is present, stopping composition before
            // the node starts.
            ComposablesKt.invalidApplier();
        }
        // composer.startReusableNode() pairs with composer.endNode() after the children. Removing either one, or
        // emitting outside them, unbalances the node.
        composer.startReusableNode();
        if (composer.getInserting()) {
            // Only the composer.getInserting() branch invokes nodeFactory. The other branch calls
            // composer.useNode().
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        // All node writes go through this updater, in order: policy, locals, key hash, then
        // modifier.
        Composer updater = Updaters.updater(composer);
        Updaters.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
        Updaters.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
        // The write happens if updater.getInserting() holds or the stored hash differs. A stored 7 against a
        // new 7 skips it.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            // Because the hash is remembered first, a following pass with the same hash, for
            // example stored 12 and new 12, writes nothing.
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
        }
        Updaters.set(updater, materializedModifier, nodeCompanion.getSetModifier());
        d_2 rowScope = d_2.a;
        i0_2.a(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
        // Shares padding with y_2.i above, so both use 16 dp.
        Spacers.height(ComposeValues.dp(padding), composer, 6);
        // The status string is resolved on every invocation. The style is the a() member of
        // P_2.a.c(composer, P_2.b).
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.statusProgressMessage, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, P_2.a.c(composer, P_2.b).a(), composer, 0, 0, 65534);
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // Wrong argument types throw ClassCastException and a null changed throws
        // NullPointerException. Otherwise Unit.INSTANCE is returned.
        render((e_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
