package app.ui.device;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.res.StringResources_androidKt;

import C0.F_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import E0.g_2;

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

import f0.k_2;

import kotlin.Unit;

import p.e_2;

import x.d_2;

/**
 * Animated-visibility content: one layout node with an i0_2.a call, a spacer and
 * R.string.progressMessage. It has no skip test, so it renders on every invocation.
 */
final class AnimatedColumnContentLambda implements Function3 {
    public static final AnimatedColumnContentLambda INSTANCE = new AnimatedColumnContentLambda();

    AnimatedColumnContentLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1801434835, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1801434835.<anonymous> (DeviceActivity.kt:742)");
        }
        f0.l_2 fillModifier = Modifiers.fillMaxWidth(f0.l_2.a_5, 0.0F, 1, null);
        // This padding drives both the node padding and the spacer height. Changing 16 to 24
        // changes both.
        float padding = 16;
        f0.l_2 paddedModifier = y_2.i(fillModifier, ComposeValues.dp(padding));
        f0.e_2.b_2 verticalAlignment = f0.e_2.a.g();
        F_2 measurePolicy = i_2.a(androidx.compose.foundation.layout.b_2.a.f(), verticalAlignment, composer, 48);
        int compositeKeyHash = S.h_2.a(composer, 0);
        S.y_2 localMap = composer.getCurrentCompositionLocalMap();
        f0.l_2 materializedModifier = k_2.e(composer, paddedModifier);
        g_2.a_2 nodeCompanion = g_2.a_5;
        Function0 nodeFactory = nodeCompanion.a();
        // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
        if (composer.getApplier() == null) {
            S.h_2.c();
        }
        // composer.startReusableNode() and composer.endNode() bracket the node. The three children must be emitted
        // between them, and every D needs its M.
        composer.startReusableNode();
        if (composer.getInserting()) {
            // The node is built from nodeFactory only when composer.getInserting() holds. Otherwise
            // composer.useNode() is called instead.
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        Composer updater = Updaters.updater(composer);
        Updaters.set(updater, measurePolicy, nodeCompanion.c());
        Updaters.set(updater, localMap, nodeCompanion.e());
        Function2 setCompositeKeyHash = nodeCompanion.b();
        // The hash is rewritten when updater.p() holds or the stored value differs from
        // compositeKeyHash. Equal values skip the write.
        if (updater.p() || !Intrinsics.areEqual(updater.h(), compositeKeyHash)) {
            updater.C(compositeKeyHash);
            updater.s(compositeKeyHash, setCompositeKeyHash);
        }
        Updaters.set(updater, materializedModifier, nodeCompanion.d());
        d_2 rowScope = d_2.a;
        i0_2.a(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
        Spacers.height(ComposeValues.dp(padding), composer, 6);
        // The mask is 65534, not 131070, because bit 16 (65536) is cleared for the supplied style.
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.progressMessage, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, P_2.a.c(composer, P_2.b).a(), composer, 0, 0, 65534);
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((e_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
