/*
 * Composes an icon, an 8 dp width spacer and the R.string.scanLabel text, in that order, inside a
 * D_2 scope checked under the label $this$Button. Its skip test is written as the positive branch
 * with the skip in else, but it decides the same cases as the other D_2 lambdas. DeviceComposables
 * registers INSTANCE under -1012181061.
 */
package app.ui.device;

import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import M.g_2;

import compose.Material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import compose.ComposeValues;

import app.R;

import components.Spacers;

import kotlin.Unit;


final class BleIconTextButtonLambda implements Function3 {
    public static final BleIconTextButtonLambda INSTANCE = new BleIconTextButtonLambda();

    BleIconTextButtonLambda() {
    }

    public final void render(D_2 rowScope, Composer composer, int changed) {
        // This check runs before the skip decision, so a null scope throws even when the body
        // would be skipped.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // This is the usual skip test negated. The body renders unless changed & 17 is 16 and
        // composer.getSkipping() holds. In that case only composer.skipToGroupEnd() runs, in the else branch.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1012181061, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-1012181061.<anonymous> (DeviceActivity.kt:640)");
            }
            // Icon, spacer and text are emitted in this order, and swapping these calls reorders
            // the emitted content.
            Material3.Icon(g_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
            Spacers.width(ComposeValues.dp(8), composer, 6);
            compose.Material3.Text(StringResources_androidKt.stringResource(R.string.scanLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // With changed 80, 80 & 17 is 16, so when the composer is skipping this is the only
            // call made.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        render((D_2) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
