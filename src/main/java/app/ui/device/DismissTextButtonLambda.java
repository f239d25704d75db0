/*
 * Composes only the R.string.dismissLabel text inside a D_2 scope labelled $this$TextButton, with
 * the changed & 17 skip test of the other D_2 lambdas. DeviceComposables wraps INSTANCE under
 * -1262050133. ConfirmTextButtonLambda is its counterpart with R.string.confirmLabel.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;


final class DismissTextButtonLambda implements Function3 {
    public static final DismissTextButtonLambda INSTANCE = new DismissTextButtonLambda();

    DismissTextButtonLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // Intrinsics.checkNotNullParameter runs before the skip test, so the scope reaches it even when the body is skipped.
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        // changed 80 gives 80 & 17 = 16 and may skip. changed 17, like any odd value, keeps the
        // low bit and always renders.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1262050133, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1262050133.<anonymous> (DeviceActivity.kt:1645)");
        }
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.dismissLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // A scope that is not a D_2 throws ClassCastException. The return is always Unit.INSTANCE.
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
