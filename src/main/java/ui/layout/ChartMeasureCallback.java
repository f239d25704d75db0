/*
 * Captures the geometry, configuration and every placeable measured in one ChartLayout pass. When
 * invoked with a placement scope it forwards all of them, together with that scope, to
 * ChartLayout.layoutChart, so no measuring happens at placement time.
 */
package ui.layout;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ChartMeasureCallback implements Function1 {
   public final ChartConfig config;
   public final ChartGeometry geometry;
   public final C0.U_2 bottomPlaceable;
   public final C0.U_2 titlePlaceable;
   public final C0.H_2 measureScope;
   public final ChartLayout layout;
   public final List xItems;
   public final C0.U_2 startPlaceable;
   public final List yItems;
   public final C0.U_2 endPlaceable;

   public ChartMeasureCallback(ChartConfig config, ChartGeometry geometry, C0.U_2 bottomPlaceable, C0.U_2 titlePlaceable, C0.H_2 measureScope, ChartLayout layout, List xItems, C0.U_2 startPlaceable, List yItems, C0.U_2 endPlaceable) {
      this.config = config;
      this.geometry = geometry;
      this.bottomPlaceable = bottomPlaceable;
      this.titlePlaceable = titlePlaceable;
      this.measureScope = measureScope;
      this.layout = layout;
      this.xItems = xItems;
      this.startPlaceable = startPlaceable;
      this.yItems = yItems;
      this.endPlaceable = endPlaceable;
   }

   @Override
   public final Object l(Object scope) {
      return ChartLayout.layoutChart(this.config, this.geometry, this.bottomPlaceable, this.titlePlaceable, this.measureScope, this.layout, this.xItems, this.startPlaceable, this.yItems, this.endPlaceable, (C0.U_2.a_2)scope);
   }
}
