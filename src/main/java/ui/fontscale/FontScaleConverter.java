/*
 * Converts between sp and dp with two parallel lookup tables: toDp looks the input up in
 * fromSpValues and reads toDpValues, and toSp does the reverse. Companion.interpolateValue works
 * on the absolute input and restores the sign, returns the table entry on an exact hit, hands the
 * bracketing pairs to Interpolation.INSTANCE.mapRange between entries, uses the point (0, 0) below
 * the first entry, and scales by the last pair's ratio beyond the table.
 */
package ui.fontscale;

import E5.k_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class FontScaleConverter implements SpDpConverter {
   private final float[] fromSpValues;
   private final float[] toDpValues;
   public static final Companion Companion;
   public static final int TABLE_SIZE;

   /**
    * Arrays are kept as given, not copied, so later changes by the caller alter conversions; a
    * null array fails on the length check.
    */
   public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
      super();
      this.fromSpValues = fromSpValues;
      this.toDpValues = toDpValues;
      // Equal lengths keep every index found in one table valid in the other; with length zero
      // there would be no entry to read.
      if (this.fromSpValues.length == this.toDpValues.length && this.fromSpValues.length != 0) {
      } else {
         throw new IllegalArgumentException("Array lengths must match and be nonzero".toString());
      }
   }

   @Override
   public float toSp(float dpValue) {
      return Companion.interpolate(Companion, dpValue, this.toDpValues, this.fromSpValues);
   }

   @Override
   public float toDp(float spValue) {
      return Companion.interpolate(Companion, spValue, this.fromSpValues, this.toDpValues);
   }

   @Override
   public String toString() {
      String fromSp = Arrays.toString(this.fromSpValues);
      Intrinsics.e(fromSp, "toString(...)");
      String toDp = Arrays.toString(this.toDpValues);
      Intrinsics.e(toDp, "toString(...)");
      return "FontScaleConverter{fromSpValues=" + fromSp + ", toDpValues=" + toDp + "}";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (this.getClass() != other.getClass()) {
         return false;
      } else {
         FontScaleConverter that = (FontScaleConverter)other;
         // Tables are compared by content, so two converters built from equal arrays are equal,
         // and hashCode uses the same contents.
         if (!Arrays.equals(this.fromSpValues, that.fromSpValues)) {
            return false;
         } else {
            return Arrays.equals(this.toDpValues, that.toDpValues);
         }
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(this.fromSpValues) * 31 + Arrays.hashCode(this.toDpValues);
   }

   static {
      Companion = new Companion((k_2)null);
      TABLE_SIZE = 8;
   }

   /**
    * Holds the lookup logic shared by toDp and toSp.
    */
   public static final class Companion {
      public Companion(k_2 marker) {
         this();
      }

      private Companion() {
      }

      private final float interpolateValue(float in, float[] fromValues, float[] toValues) {
         float absIn = Math.abs(in);
         float sign = Math.signum(in);
         // Arrays.binarySearch results are only defined for ascending arrays, so whichever table
         // is searched must be sorted ascending.
         int index = Arrays.binarySearch(fromValues, absIn);
         float mapped;
         if (index >= 0) {
            mapped = toValues[index];
         } else {
            // insertion point: first entry above the input
            index = -(index + 1);
            int prevIndex = index - 1;
            float fromLower = 0.0F;
            float fromUpper;
            // Past the last entry the input is scaled by the last pair's ratio: input 20 gives 20
            // * (14 / 12), about 23.33; the signed input is used, so this branch returns without
            // the sign step.
            if (prevIndex >= fromValues.length - 1) {
               fromLower = fromValues[fromValues.length - 1];
               float toMax = toValues[toValues.length - 1];
               // Returns 0 instead of dividing by a zero last entry.
               if (fromLower == 0.0F) {
                  return 0.0F;
               }

               return in * (toMax / fromLower);
            }

            float toLower;
            float toUpper;
            // Below the first entry the lower point is (0, 0), so input 4 lies between 0..8 on the
            // from side and 0..10 on the to side.
            if (prevIndex == -1) {
               toLower = 0.0F;
               fromUpper = fromValues[0];
               toUpper = toValues[0];
            } else {
               fromLower = fromValues[prevIndex];
               fromUpper = fromValues[index];
               toLower = toValues[prevIndex];
               toUpper = toValues[index];
            }

            mapped = Interpolation.INSTANCE.mapRange(toLower, toUpper, fromLower, fromUpper, absIn);
         }

         // Input -10 hits entry 10, maps to 12 and comes back as -12; signum of 0 gives 0.
         return sign * mapped;
      }

      public static final float interpolate(Companion companion, float in, float[] fromValues, float[] toValues) {
         return companion.interpolateValue(in, fromValues, toValues);
      }
   }
}
