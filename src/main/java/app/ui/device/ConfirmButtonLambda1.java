package app.ui.device;

import D5.q_2;

import E5.t_2;

import S.l_2;
import S.o_2;

import n5.M_2;


/**
 * Stateless singleton with the same output as ConfirmButtonLambda2; only the integer passed to
 * o_2.P differs.
 */
final class ConfirmButtonLambda1 implements q_2 {
   public static final ConfirmButtonLambda1 INSTANCE = new ConfirmButtonLambda1();

   public final void render(D_2 $this$Button, l_2 composer, int changed) {
      t_2.f($this$Button, "$this$Button");
      // Skips drawing only when bit 16 is set, bit 1 is clear and E() returns true.
      if ((changed & 17) == 16 && composer.E()) {
         composer.e();
      } else {
         if (o_2.H()) {
            o_2.P(-529436164, changed, -1, "com.example.bleapp.ui.content.device.ComposableSingletons$DeviceScreenKt.lambda$-529436164.<anonymous> (DeviceScreen.kt:209)");
         }

         compose.Material3.Text("Confirm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
         if (o_2.H()) {
            o_2.O();
         }

      }
   }

   @Override
   public Object g(Object scope, Object composer, Object changed) {
      this.render((D_2)scope, (l_2)composer, ((Number)changed).intValue());
      return M_2.a;
   }
}
