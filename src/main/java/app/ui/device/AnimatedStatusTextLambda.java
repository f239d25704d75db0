/*
 * Composes one text inside an e_2 scope: R.string.statusMessage, styled by the n() member of
 * P_2.a.c(composer, P_2.b) and given y_2.i over Modifier.Companion at 16 dp. There is no skip
 * test, so every invocation resolves the string and recomposes the text. DeviceComposables wraps
 * INSTANCE under 1620791582.
 */
package app.ui.device;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import O0.Q_2;

import P.P_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;
import androidx.compose.foundation.layout.y_2;


import app.R;

import kotlin.Unit;

import p.e_2;

final class AnimatedStatusTextLambda implements Function3 {
    public static final AnimatedStatusTextLambda INSTANCE = new AnimatedStatusTextLambda();

    AnimatedStatusTextLambda() {
    }

    public final void render(e_2 animatedVisibilityScope, Composer composer, int changed) {
        // A null scope throws NullPointerException before the string is resolved.
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1620791582, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1620791582.<anonymous> (DeviceActivity.kt:1133)");
        }
        String text = StringResources_androidKt.stringResource(R.string.statusMessage, composer, 0);
        // AnimatedStatusColumnLambda reads a() from the same object, while this one reads n().
        Q_2 textStyle = P_2.a.c(composer, P_2.b).n();
        // The modifier goes straight to the text as its second argument, where the other text
        // calls pass null.
        compose.Material3.Text(text, y_2.i(Modifier.Companion, ComposeValues.dp(16)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65532);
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
