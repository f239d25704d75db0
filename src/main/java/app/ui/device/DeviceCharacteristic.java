package app.ui.device;

import E5.t_2;

/**
 * Equality and hash use both uuid and value. The class is final, so the instanceof check in equals
 * stays symmetric.
 */
public final class DeviceCharacteristic {
   private final a7.a_2 uuid;
   private final String value;

   public DeviceCharacteristic(a7.a_2 uuid, String value) {
      t_2.f(uuid, "uuid");
      t_2.f(value, "value");
      this.uuid = uuid;
      this.value = value;
   }

   public final a7.a_2 getUuid() {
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
         if (!t_2.b(this.uuid, that.uuid)) {
            return false;
         } else {
            return t_2.b(this.value, that.value);
         }
      }
   }

   @Override
   public int hashCode() {
      return this.uuid.hashCode() * 31 + this.value.hashCode();
   }

   /**
    * The printed name is UiDeviceCharacteristic, not the class name, so any text matching on this
    * output must use it.
    */
   @Override
   public String toString() {
      a7.a_2 currentUuid = this.uuid;
      String currentValue = this.value;
      return "UiDeviceCharacteristic(uuid=" + currentUuid + ", value=" + currentValue + ")";
   }
}
