/*
 * Emits a single layout node in an e_2 scope and composes i0_2.a, Spacers.height at 16 dp and the
 * R.string.menuProgressMessage text into it. It gathers the node's inputs first, starts the node
 * and writes its measure policy, locals, key hash and modifier. The three calls then run before
 * endNode closes it. With no skip test, each call repeats the whole sequence. DeviceComposables
 * holds INSTANCE under -808383499.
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

final class AnimatedMenuColumnLambda implements Function3 {
    public static final AnimatedMenuColumnLambda INSTANCE = new AnimatedMenuColumnLambda();

    AnimatedMenuColumnLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, Composer composer, int changed) {
        // Throws NullPointerException for a null scope before tracing starts.
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-808383499, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-808383499.<anonymous> (DeviceActivity.kt:933)");
        }
        Modifier fillModifier = Modifiers.fillMaxWidth(Modifier.Companion, 0.0F, 1, null);
        // The same 16 serves y_2.i and Spacers.height, so the two values stay equal.
        float padding = 16;
        Modifier paddedModifier = y_2.i(fillModifier, ComposeValues.dp(padding));
        f0.e_2.b_2 verticalAlignment = f0.e_2.a.g();
        // The measure policy combines b_2.a.f() with the alignment above. It is computed before
        // the node exists and written into it afterwards.
        MeasurePolicy measurePolicy = i_2.a(androidx.compose.foundation.layout.b_2.a.f(), verticalAlignment, composer, 48);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 nodeFactory = nodeCompanion.getConstructor();
        // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
        if (composer.getApplier() == null) {
            // Throws IllegalStateException when the composer has no applier, so the node is never
            // started in that case.
            ComposablesKt.invalidApplier();
        }
        // composer.startReusableNode() opens the node that composer.endNode() closes after the three children. Keep the
        // pair balanced, with the children between them.
        composer.startReusableNode();
        if (composer.getInserting()) {
            // nodeFactory is used only on the composer.getInserting() branch. The other branch calls
            // composer.useNode() and creates nothing.
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        Composer updater = Updaters.updater(composer);
        // The measure policy goes in first, then locals, key hash and modifier. Each goes through
        // Updaters.set except the key hash.
        Updaters.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
        Updaters.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
        // Written when updater.getInserting() holds or the stored hash differs. A stored 5 with a new 5 skips
        // the write.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            // The new hash is remembered before it is applied, so a later pass with stored 12 and
            // new 12 skips both calls.
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
        }
        Updaters.set(updater, materializedModifier, nodeCompanion.getSetModifier());
        d_2 rowScope = d_2.a;
        // This is the first of the three calls inside the node. Whatever it emits comes before the
        // spacer and the text.
        i0_2.a(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
        Spacers.height(ComposeValues.dp(padding), composer, 6);
        // Resolves the menu string on each invocation and styles it with P_2.a.c(composer,
        // P_2.b).a().
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.menuProgressMessage, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, P_2.a.c(composer, P_2.b).a(), composer, 0, 0, 65534);
        // Ends the node opened by startReusableNode. Content emitted after this line lands outside
        // it.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // Casts the generic arguments. Wrong types throw ClassCastException, and Unit.INSTANCE is
        // always returned.
        render((e_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
