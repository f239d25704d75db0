package ui.layout;

import geometry.Transformable;

import l0.l_2;

/**
 * Maps data points into a pixel area using one scale per axis.
 */
public interface PointTransform extends Transformable {
   AxisScale xAxis();

   AxisScale yAxis();

   long mapPoint_6H_M2_E(DataPoint point, long size);

   public abstract static class Defaults {
      // Maps the point into the given size, with the y axis pointing up.
      public static long mapPoint_6H_M2_E$default(final PointTransform this$0, DataPoint point, long size) {
         // Example: a y position of 0.25 with a second size component of 400 gives 400 - 100 =
         // 300.
         return l0.g_2.a(this$0.xAxis().position(point.x()) * l_2.i(size), l_2.g(size) - this$0.yAxis().position(point.y()) * l_2.g(size));
      }
   }
}
