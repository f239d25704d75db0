/*
 * Composable button content that writes the label "Confirm" through compose.Material3.Text,
 * bracketed by trace events when tracing is on.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;


/**
 * Stateless singleton with the same output as ConfirmButtonLambda2; only the integer passed to
 * ComposerKt.traceEventStart differs.
 */
final class ConfirmButtonLambda1 implements Function3 {
   public static final ConfirmButtonLambda1 INSTANCE = new ConfirmButtonLambda1();

   public final void render(D_2 $this$Button, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // Skips only when bit 4 of changed is set, bit 0 is clear and the composer is skipping:
      // changed 16 gives 16 & 17 = 16, while 0 or 17 always draws the text.
      if ((changed & 17) == 16 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            // The key matches the one ComposableSingletons registers this lambda under.
            ComposerKt.traceEventStart(-529436164, changed, -1, "com.example.bleapp.ui.content.device.ComposableSingletons$DeviceScreenKt.lambda$-529436164.<anonymous> (DeviceScreen.kt:209)");
         }

         compose.Material3.Text("Confirm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }
   }

   @Override
   public Object g(Object scope, Object composer, Object changed) {
      // The third argument must be a Number; it is unboxed to the int flags render expects, and
      // Unit is returned.
      this.render((D_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
