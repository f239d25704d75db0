/*
 * Builds the two "Confirm" button-label lambdas once, when the class is initialized, and hands
 * them out through getters, so every caller shares the same two instances.
 */
package app.ui.device;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons {
   public static final ComposableSingletons INSTANCE = new ComposableSingletons();
   private static Function3 confirmButtonLambda1;
   private static Function3 confirmButtonLambda2;

   public final Function3 getConfirmButtonLambda2() {
      return confirmButtonLambda2;
   }

   static {
      // Each integer key is the same one its lambda passes to traceEventStart; false is the
      // tracked flag.
      confirmButtonLambda1 = ComposableLambdaKt.composableLambdaInstance(-529436164, false, ConfirmButtonLambda1.INSTANCE);
      confirmButtonLambda2 = ComposableLambdaKt.composableLambdaInstance(-1092628059, false, ConfirmButtonLambda2.INSTANCE);
   }

   public final Function3 getConfirmButtonLambda1() {
      return confirmButtonLambda1;
   }
}
