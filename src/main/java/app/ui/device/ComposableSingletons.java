package app.ui.device;

import D5.q_2;

import a0.d_2;

/**
 * Holds two button-content lambdas, created once at class load, each under its own integer. Both
 * render the same text.
 */
public final class ComposableSingletons {
   public static final ComposableSingletons INSTANCE = new ComposableSingletons();
   private static q_2 confirmButtonLambda1;
   private static q_2 confirmButtonLambda2;

   public final q_2 getConfirmButtonLambda2() {
      return confirmButtonLambda2;
   }

   static {
      confirmButtonLambda1 = d_2.b(-529436164, false, ConfirmButtonLambda1.INSTANCE);
      confirmButtonLambda2 = d_2.b(-1092628059, false, ConfirmButtonLambda2.INSTANCE);
   }

   public final q_2 getConfirmButtonLambda1() {
      return confirmButtonLambda1;
   }
}
