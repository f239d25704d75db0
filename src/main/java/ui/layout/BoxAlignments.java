/*
 * Builds, for a box of a given packed size, a map from nine Alignment values to offsets measured
 * from the box centre. Each corner and edge anchor starts as plus or minus half the width and
 * height and is passed through OffsetUtils.toPx with density; Center stays a plain zero offset.
 * getWidth and getHeight read delegates whose lambdas measure the spread of the stored offsets,
 * not the size itself. Subclasses such as AlignedPlaceable read the map through
 * getAlignmentOffsets.
 */
package ui.layout;

import E5.k_2;

import a1.r_2;

import geometry.Offset;
import geometry.OffsetUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import o5.O_2;

public class BoxAlignments {
   /**
    * Packed size; r_2.g gives the value used for the first coordinate of each offset and r_2.f the
    * value used for the second.
    */
   private final long size;
   private final float density;
   private final Map alignmentOffsets;
   private final n5.n_2 width;
   private final n5.n_2 height;

   private BoxAlignments(long size, float density) {
      this.size = size;
      this.density = density;
      Map map = O_2.c();
      // Example: r_2.g giving 40 and r_2.f giving 20 yield (-20, -10) for TopStart before toPx
      // converts it.
      map.put(Alignment.TopStart.INSTANCE, OffsetUtils.toPx(new Offset(-r_2.g(size) / 2.0F, -r_2.f(size) / 2.0F), density));
      map.put(Alignment.TopCenter.INSTANCE, OffsetUtils.toPx(new Offset(0.0F, -r_2.f(size) / 2.0F), density));
      map.put(Alignment.TopEnd.INSTANCE, OffsetUtils.toPx(new Offset(r_2.g(size) / 2.0F, -r_2.f(size) / 2.0F), density));
      map.put(Alignment.CenterEnd.INSTANCE, OffsetUtils.toPx(new Offset(r_2.g(size) / 2.0F, 0.0F), density));
      map.put(Alignment.BottomEnd.INSTANCE, OffsetUtils.toPx(new Offset(r_2.g(size) / 2.0F, r_2.f(size) / 2.0F), density));
      map.put(Alignment.BottomCenter.INSTANCE, OffsetUtils.toPx(new Offset(0.0F, r_2.f(size) / 2.0F), density));
      map.put(Alignment.BottomStart.INSTANCE, OffsetUtils.toPx(new Offset(-r_2.g(size) / 2.0F, r_2.f(size) / 2.0F), density));
      map.put(Alignment.CenterStart.INSTANCE, OffsetUtils.toPx(new Offset(-r_2.g(size) / 2.0F, 0.0F), density));
      // Center is the only entry stored without the toPx conversion.
      map.put(Alignment.Center.INSTANCE, new Offset(0.0F, 0.0F));
      this.alignmentOffsets = O_2.b(map);
      BoxAlignments self = this;
      // Both delegates capture this instance and compute from alignmentOffsets, which is already
      // filled at this point, so neither lambda sees an empty map.
      this.width = n5.o_2.a(() -> width_delegate$lambda$1(self));
      this.height = n5.o_2.a(() -> height_delegate$lambda$3(self));
   }

   protected final Map getAlignmentOffsets() {
      return this.alignmentOffsets;
   }

   /**
    * After toPx the span can differ from the stored size, so getWidth is not a plain read of size.
    */
   public final int getWidth() {
      return ((Number)this.width.getValue()).intValue();
   }

   public final int getHeight() {
      return ((Number)this.height.getValue()).intValue();
   }

   // Distance between the largest and smallest first coordinate of all anchor offsets.
   private static final int width_delegate$lambda$1(BoxAlignments this$0) {
      // The constructor always puts nine entries, so this NoSuchElementException branch and the
      // one below are not reached for maps built here.
      Iterator alignmentOffsets = this$0.alignmentOffsets.values().iterator();
      if (!alignmentOffsets.hasNext()) {
         throw new NoSuchElementException();
      } else {
         // toList() index 0 is read as the first coordinate; the first pass finds the maximum, a
         // second pass the minimum.
         float maxElem = ((Number)((Offset)alignmentOffsets.next()).toList().get(0)).floatValue();

         while(alignmentOffsets.hasNext()) {
            float e = ((Number)((Offset)alignmentOffsets.next()).toList().get(0)).floatValue();
            maxElem = Math.max(maxElem, e);
         }

         // A fresh iterator is needed because the maximum pass used up the first one.
         alignmentOffsets = this$0.alignmentOffsets.values().iterator();
         if (!alignmentOffsets.hasNext()) {
            throw new NoSuchElementException();
         } else {
            float minElem = ((Number)((Offset)alignmentOffsets.next()).toList().get(0)).floatValue();

            while(alignmentOffsets.hasNext()) {
               float e$iv = ((Number)((Offset)alignmentOffsets.next()).toList().get(0)).floatValue();
               minElem = Math.min(minElem, e$iv);
            }

            // Example: first coordinates from -20 to 20 give 40; the cast to int drops any
            // fraction, so 40.7 becomes 40.
            return (int)Math.abs(maxElem - minElem);
         }
      }
   }

   // Distance between the largest and smallest second coordinate of all anchor offsets.
   private static final int height_delegate$lambda$3(BoxAlignments this$0) {
      Iterator alignmentOffsets = this$0.alignmentOffsets.values().iterator();
      if (!alignmentOffsets.hasNext()) {
         throw new NoSuchElementException();
      } else {
         // Same two-pass scheme as the width, but reading index 1 of each offset's toList().
         float maxElem = ((Number)((Offset)alignmentOffsets.next()).toList().get(1)).floatValue();

         while(alignmentOffsets.hasNext()) {
            float e = ((Number)((Offset)alignmentOffsets.next()).toList().get(1)).floatValue();
            maxElem = Math.max(maxElem, e);
         }

         alignmentOffsets = this$0.alignmentOffsets.values().iterator();
         if (!alignmentOffsets.hasNext()) {
            throw new NoSuchElementException();
         } else {
            float minElem = ((Number)((Offset)alignmentOffsets.next()).toList().get(1)).floatValue();

            while(alignmentOffsets.hasNext()) {
               float e$iv = ((Number)((Offset)alignmentOffsets.next()).toList().get(1)).floatValue();
               minElem = Math.min(minElem, e$iv);
            }

            // Example: second coordinates from -15 to 25 give 40; any fraction is dropped by the
            // cast.
            return (int)Math.abs(maxElem - minElem);
         }
      }
   }

   /**
    * Public entry point; the marker argument is ignored and AlignedPlaceable passes null for it.
    */
   public BoxAlignments(long size, float density, k_2 marker) {
      this(size, density);
   }
}
