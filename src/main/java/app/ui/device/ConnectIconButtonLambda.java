/*
 * Draws the same icon as BluetoothIconButtonLambda, L.a_2.a over K.a_2.a described by
 * R.string.navigationIconDescription. It is registered separately in DeviceComposables under
 * -1120984953, so it has its own composition key.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

final class ConnectIconButtonLambda implements Function2 {
    public static final ConnectIconButtonLambda INSTANCE = new ConnectIconButtonLambda();

    ConnectIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 6 gives 6 & 3 = 2 and may skip. changed 4 gives 0, so the body renders even
        // while the composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1120984953, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1120984953.<anonymous> (DeviceActivity.kt:360)");
        }
        // The description string is resolved on every pass that is not skipped.
        Material3.Icon(L.a_2.a(K.a_2.a), StringResources_androidKt.stringResource(R.string.navigationIconDescription, composer, 0), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
