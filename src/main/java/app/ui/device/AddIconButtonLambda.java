/*
 * Draws one icon, built by d_2.a from K.a_2.a with null as its second argument, as a composable
 * body that Compose may skip. DeviceComposables wraps INSTANCE under key 1333072802, the same
 * number this body passes to ComposerKt.traceEventStart, and calls it through i.
 */
package app.ui.device;

import kotlin.jvm.functions.Function2;

import L.d_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class AddIconButtonLambda implements Function2 {
    public static final AddIconButtonLambda INSTANCE = new AddIconButtonLambda();

    AddIconButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // With changed 10, 10 & 3 is 2, so a skipping composer ends the group here. With changed 1
        // the body always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1333072802, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$1333072802.<anonymous> (DeviceActivity.kt:306)");
        }
        Material3.Icon(d_2.a(K.a_2.a), null, null, 0L, composer, 48, 12);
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
