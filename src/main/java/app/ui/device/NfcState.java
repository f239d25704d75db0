/*
 * Immutable snapshot of NFC activity made of an active flag, a non-null NfcAction and an optional
 * ApiUartCommand. New states come from copy or copy$default rather than mutation, and equals,
 * hashCode and toString all cover the three fields.
 */
package app.ui.device;

import kotlin.jvm.internal.Intrinsics;

import api.ApiUartCommand;

public final class NfcState {
   private final boolean isActive;
   private final NfcAction action;
   private final ApiUartCommand command;

   public NfcState(boolean isActive, NfcAction action, ApiUartCommand command) {
      // action must be non-null, while command may be null.
      Intrinsics.checkNotNullParameter(action, "action");
      this.isActive = isActive;
      this.action = action;
      this.command = command;
   }

   public final boolean isActive() {
      return this.isActive;
   }

   public final NfcAction getAction() {
      return this.action;
   }

   public final ApiUartCommand getCommand() {
      return this.command;
   }

   public final NfcState copy(boolean isActive, NfcAction action, ApiUartCommand command) {
      Intrinsics.checkNotNullParameter(action, "action");
      return new NfcState(isActive, action, command);
   }

   /**
    * Each set bit in mask keeps the field from state instead of the argument: 1 for isActive, 2
    * for action, 4 for command. Mask 5 keeps isActive and command and takes the new action; mask 7
    * returns a copy equal to state.
    */
   public static NfcState copy$default(NfcState state, boolean isActive, NfcAction action, ApiUartCommand command, int mask, Object unused) {
      if ((mask & 1) != 0) {
         isActive = state.isActive;
      }

      if ((mask & 2) != 0) {
         action = state.action;
      }

      if ((mask & 4) != 0) {
         command = state.command;
      }

      return state.copy(isActive, action, command);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NfcState)) {
         return false;
      } else {
         NfcState that = (NfcState)other;
         if (this.isActive != that.isActive) {
            return false;
         } else if (this.action != that.action) {
            return false;
         } else {
            return Intrinsics.areEqual(this.command, that.command);
         }
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false; a null command adds 0 in the last
      // step.
      int result = Boolean.hashCode(this.isActive);
      result = result * 31 + this.action.hashCode();
      ApiUartCommand currentCommand = this.command;
      return result * 31 + (currentCommand == null ? 0 : currentCommand.hashCode());
   }

   @Override
   public String toString() {
      boolean currentActive = this.isActive;
      NfcAction currentAction = this.action;
      ApiUartCommand currentCommand = this.command;
      // The printed label is UiDeviceNfcState, not the class name.
      return "UiDeviceNfcState(isActive=" + currentActive + ", action=" + currentAction + ", command=" + currentCommand + ")";
   }
}
