/*
 * Draws one icon built by L.a_2.a from K.a_2.a, paired with the R.string.navigationIconDescription
 * string, and skips the body when Compose allows it. DeviceComposables registers INSTANCE under
 * -1965108746, the same number passed to traceEventStart.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

final class BluetoothIconButtonLambda implements Function2 {
    public static final BluetoothIconButtonLambda INSTANCE = new BluetoothIconButtonLambda();

    BluetoothIconButtonLambda() {
    }

    /**
     * The skip needs changed & 3 to equal 2, for example 2 or 6, together with composer.getSkipping().
     */
    public final void render(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // skipToGroupEnd keeps the earlier content. Returning right after keeps the trace
            // calls out of skipped passes.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1965108746, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1965108746.<anonymous> (DeviceActivity.kt:178)");
        }
        // The description string is resolved on each render. ConnectIconButtonLambda and
        // DisconnectIconButtonLambda make the same icon call.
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
