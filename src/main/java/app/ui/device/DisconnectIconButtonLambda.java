/*
 * Draws the L.a_2.a icon over K.a_2.a with the R.string.navigationIconDescription string, the same
 * call as ConnectIconButtonLambda and BluetoothIconButtonLambda. Its separate key, -1211787445 in
 * DeviceComposables, keeps its composition apart from theirs.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;

import kotlin.Unit;

final class DisconnectIconButtonLambda implements Function2 {
    public static final DisconnectIconButtonLambda INSTANCE = new DisconnectIconButtonLambda();

    DisconnectIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // changed 18 gives 18 & 3 = 2 and may skip. changed 7 gives 3 and always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1211787445, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1211787445.<anonymous> (DeviceActivity.kt:411)");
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
