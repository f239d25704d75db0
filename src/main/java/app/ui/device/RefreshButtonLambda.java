/*
 * Composes an M.q_2.a icon, an 8 dp width spacer and the R.string.deviceTitle text, in that order,
 * inside a D_2 scope labelled $this$Button. DeviceTitleTextLambda shows the same resource, so
 * editing it changes both. DeviceComposables wraps INSTANCE under -1729893948.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import kotlin.Unit;


final class RefreshButtonLambda implements Function3 {
    public static final RefreshButtonLambda INSTANCE = new RefreshButtonLambda();

    RefreshButtonLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // The scope check comes first, so a null scope throws NullPointerException even when the
        // body would be skipped.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // changed 48 & 17 is 16, so it may skip while the composer is skipping. changed 49 gives
        // 17 and always renders.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1729893948, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1729893948.<anonymous> (DeviceActivity.kt:623)");
        }
        // Icon, spacer and text are emitted in this order inside the D_2 scope.
        Material3.Icon(M.q_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.deviceTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // changed must be a Number and composer an Composer, or the casts throw ClassCastException. The
        // result is always Unit.INSTANCE.
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
