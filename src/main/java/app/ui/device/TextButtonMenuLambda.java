/*
 * Composes an M.o_2.a icon over K.b_2.a.a(), an 8 dp width spacer and the R.string.menuButtonLabel
 * text, in that order, inside a D_2 scope labelled $this$TextButton. MenuIconButtonLambda draws
 * the same icon alone. DeviceComposables stores this wrapper as textButtonMenu under key
 * -960146482 and returns it through getSendFileText.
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


final class TextButtonMenuLambda implements Function3 {
    public static final TextButtonMenuLambda INSTANCE = new TextButtonMenuLambda();

    TextButtonMenuLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // Runs before the skip test, so a null scope throws NullPointerException even when the
        // body could be skipped.
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        // changed 16 may skip when composer.getSkipping() holds; 17 always renders.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            // changed 80 gives 80 & 17 = 16, so a skipping composer ends the group here.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-960146482, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-960146482.<anonymous> (DeviceActivity.kt:1314)");
        }
        Material3.Icon(M.o_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        // This 8 dp gap matches the other icon-and-text button lambdas.
        Spacers.width(ComposeValues.dp(8), composer, 6);
        compose.Material3.Text(StringResources_androidKt.stringResource(R.string.menuButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // A wrong scope type makes the cast throw. The result is always Unit.INSTANCE.
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
