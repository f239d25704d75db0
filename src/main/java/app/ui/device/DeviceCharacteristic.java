/*
 * Immutable value pairing a Kotlin Uuid with a string value; both are rejected at construction if
 * null, and equality, hashing and the printed form all use both fields.
 */
package app.ui.device;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceCharacteristic {
   private final kotlin.uuid.Uuid uuid;
   private final String value;

   public DeviceCharacteristic(kotlin.uuid.Uuid uuid, String value) {
      Intrinsics.checkNotNullParameter(uuid, "uuid");
      Intrinsics.checkNotNullParameter(value, "value");
      this.uuid = uuid;
      this.value = value;
   }

   public final kotlin.uuid.Uuid getUuid() {
      return this.uuid;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceCharacteristic)) {
         return false;
      } else {
         DeviceCharacteristic that = (DeviceCharacteristic)other;
         if (!Intrinsics.areEqual(this.uuid, that.uuid)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.value, that.value);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the two hashes as uuid * 31 + value, in step with equals, which needs both fields
      // equal.
      return this.uuid.hashCode() * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      kotlin.uuid.Uuid currentUuid = this.uuid;
      String currentValue = this.value;
      // The printed label is UiDeviceCharacteristic, not the class name.
      return "UiDeviceCharacteristic(uuid=" + currentUuid + ", value=" + currentValue + ")";
   }
}
