/*
 * Wraps one measured placeable so it can be placed by naming which of its anchors lands on a given
 * point. The constructor hands the placeable's size and a float to BoxAlignments, which builds the
 * anchor offset map. placeAligned packs x and y into one long and calls placeAtAlignment, which
 * combines that point with half the placeable's size plus the chosen anchor's offset. ChartLayout
 * places every axis label this way.
 */
package ui.layout;

import kotlin.jvm.internal.Intrinsics;

import geometry.Offset;
import geometry.OffsetUtils;

public final class AlignedPlaceable extends BoxAlignments {
   private final C0.U_2 placeable;
   public static final int DEFAULT_ALIGN = C0.U_2.t;

   public AlignedPlaceable(C0.U_2 placeable, float density) {
      // The size is built from W0 and T0; ChartLayout passes the negated label angle as the
      // density argument.
      super(a1.s_2.a(placeable.W0(), placeable.T0()), density, null);
      this.placeable = placeable;
   }

   // Bit 8 of the mask marks an omitted zIndex.
   public static void placeAlignedDefault(AlignedPlaceable label, C0.U_2.a_2 scope, int x, int y, Alignment ap, float zIndex, int mask, Object marker) {
      if ((mask & 8) != 0) {
         zIndex = 0.0F;
      }

      // Both calls in ChartLayout pass mask 8, so the zIndex they give is always replaced by 0.
      label.placeAligned(scope, x, y, ap, zIndex);
   }

   public final void placeAligned(C0.U_2.a_2 $this$placeAligned, int x, int y, Alignment ap, float zIndex) {
      this.placeAtAlignment($this$placeAligned, a1.o_2.a(x, y), ap, zIndex);
   }

   public final void placeAtAlignment(C0.U_2.a_2 $this$place, long off, Alignment ap, float zIndex) {
      // Half size of the placeable shifted by the anchor's offset from the centre.
      Offset half = new Offset((float)this.placeable.g1() / 2.0F, (float)this.placeable.S0() / 2.0F);
      Object anchorOffset = this.getAlignmentOffsets().get(ap);
      Intrinsics.c(anchorOffset);
      Offset diff = half.plus((Offset)anchorOffset);
      $this$place.i(this.placeable, a1.n_2.l(off, OffsetUtils.toPacked(diff)), zIndex);
   }
}
