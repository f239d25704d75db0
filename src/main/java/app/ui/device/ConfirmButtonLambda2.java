package app.ui.device;

import D5.q_2;

import E5.t_2;

import S.l_2;
import S.o_2;

import n5.M_2;


/**
 * Stateless singleton used as button content. It renders the fixed text "Confirm", leaving every
 * optional argument at its null or zero value.
 */
final class ConfirmButtonLambda2 implements q_2 {
   public static final ConfirmButtonLambda2 INSTANCE = new ConfirmButtonLambda2();

   public final void render(D_2 $this$Button, l_2 composer, int changed) {
      t_2.f($this$Button, "$this$Button");
      // e() is taken instead of drawing only when bit 16 is set, bit 1 is clear and E() is true.
      if ((changed & 17) == 16 && composer.E()) {
         composer.e();
      } else {
         if (o_2.H()) {
            o_2.P(-1092628059, changed, -1, "com.example.bleapp.ui.content.device.ComposableSingletons$DeviceScreenKt.lambda$-1092628059.<anonymous> (DeviceScreen.kt:238)");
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
