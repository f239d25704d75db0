/*
 * Measures a chart's parts against incoming constraints and then places them around a plot area.
 * measure_TbM5bGY first asks ChartMeasure.computeGeometry for a ChartGeometry, then measures y
 * labels, title, bottom axis, x labels, start axis and end axis against its constraint sizes. The
 * results are bundled into a ChartMeasureCallback passed to J1, and when that callback runs,
 * layoutChart places each part using the plot area's g, i, k, f and d values. The shared xAxis and
 * yAxis models supply label angles, sizes and the fractional positions that spread labels along
 * each axis.
 */
package ui.layout;

import C0.G_2;

import a1.c_2;
import a1.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

final class ChartLayout {
   private final AxisModel xAxis;
   private final AxisModel yAxis;

   public ChartLayout(AxisModel xAxis, AxisModel yAxis) {
      this.xAxis = xAxis;
      this.yAxis = yAxis;
   }

   public final G_2 measure_TbM5bGY(C0.H_2 $this$measure_u2dTbM5bGY, ChartConfig m, long constraints) {
      // Every later measurement reads its limits from this geometry's constraint, not from the raw
      // constraints argument.
      ChartGeometry geometry = ChartMeasure.computeGeometry($this$measure_u2dTbM5bGY, constraints, m, this.xAxis, this.yAxis);
      List yItems = this.measureYLabels(m, geometry);
      C0.E_2 titleMeasurable = m.getTitle();
      a1.b_2.a_2 constraintsFactory = a1.b_2.b;
      C0.U_2 title = titleMeasurable.v(constraintsFactory.e(r_2.g(geometry.getConstraints_uq2ShLI())));
      // The bottom axis takes the constraint's r_2.g value, while the start axis below takes
      // r_2.f, each in a different argument slot of c_2.b.
      C0.U_2 bottomAxis = m.getBottomAxis().v(c_2.b(0, r_2.g(geometry.getConstraints_uq2ShLI()), 0, 0, 13, null));
      List xItems = this.measureXLabels(m, geometry);
      C0.U_2 startAxis = m.getStartAxis().v(c_2.b(0, 0, 0, r_2.f(geometry.getConstraints_uq2ShLI()), 7, null));
      C0.U_2 endAxis = m.getEndAxis().v(constraintsFactory.d(r_2.f(geometry.getConstraints_uq2ShLI())));
      // J1 is given the raw constraints' l and k values as the layout size; the callback holds
      // everything layoutChart needs later.
      return C0.H_2.J1($this$measure_u2dTbM5bGY, a1.b_2.l(constraints), a1.b_2.k(constraints), null, new ChartMeasureCallback(m, geometry, bottomAxis, title, $this$measure_u2dTbM5bGY, this, xItems, startAxis, yItems, endAxis), 4, null);
   }

   private final List measureXLabels(ChartConfig config, ChartGeometry geometry) {
      // The empty check also keeps the division by the label count below from ever running with
      // zero.
      if (!config.getXLabels().isEmpty()) {
         // Each x label's width share is the constraint's r_2.g value divided by the label count
         // with integer division, e.g. 320 across 6 labels gives 53.
         Iterable measured = ChartMeasure.measureLabels(config.getXLabels(), this.xAxis.getLabelStyle().getAngle(), r_2.g(geometry.getConstraints_uq2ShLI()) / config.getXLabels().size(), geometry.getXLabelGap(), (measurable, width) -> measureWithMaxWidth((C0.E_2)measurable, (Integer)width), placeable -> measureXLabels$lambda$1((C0.U_2)placeable));
         ArrayList destination = new ArrayList(o5.u_2.v(measured, 10));
         Iterator iterator = measured.iterator();

         while(iterator.hasNext()) {
            C0.U_2 it = (C0.U_2)iterator.next();
            // The label angle is negated and handed over as the density value that BoxAlignments
            // uses for every anchor offset.
            AlignedPlaceable label = new AlignedPlaceable(it, -((float)this.xAxis.getLabelStyle().getAngle()));
            destination.add(label);
         }

         return destination;
      } else {
         return o5.u_2.k();
      }
   }

   private static final C0.U_2 measureWithMaxWidth(C0.E_2 meas, int width) {
      return meas.v(c_2.b(0, width, 0, 0, 13, null));
   }

   /**
    * Supplies each measured label's S0 to ChartMeasure.measureLabels.
    */
   private static final int measureXLabels$lambda$1(C0.U_2 placeable) {
      return placeable.S0();
   }

   private final List measureYLabels(ChartConfig config, ChartGeometry geometry) {
      Iterable labels = config.getYLabels();
      ArrayList destination = new ArrayList(o5.u_2.v(labels, 10));
      Iterator iterator = labels.iterator();

      while(iterator.hasNext()) {
         C0.E_2 it = (C0.E_2)iterator.next();
         // Each y label gets the constraint's r_2.f value divided by the label count; with no
         // labels the loop body never runs, so that division is never reached.
         C0.U_2 placeable = it.v(c_2.b(0, 0, 0, r_2.f(geometry.getConstraints_uq2ShLI()) / config.getYLabels().size(), 7, null));
         AlignedPlaceable label = new AlignedPlaceable(placeable, -((float)this.yAxis.getLabelStyle().getAngle()));
         destination.add(label);
      }

      return destination;
   }

   private static final Unit layoutChart$lambda$3$lambda$2(ChartConfig $config, ChartGeometry $geometry, C0.U_2 $bottomPlaceable, C0.U_2 $titlePlaceable, C0.H_2 $this_measure, ChartLayout this$0, List $xItems, C0.U_2 $startPlaceable, List $yItems, C0.U_2 $endPlaceable, C0.U_2.a_2 $this$layout) {
      // The background is sized to the whole geometry constraint but placed at the plot area's g
      // and i.
      C0.U_2.a_2.h($this$layout, $config.getBackground().v(a1.b_2.b.c(r_2.g($geometry.getConstraints_uq2ShLI()), r_2.f($geometry.getConstraints_uq2ShLI()))), $geometry.getPlotArea().g(), $geometry.getPlotArea().i(), 0.0F, 4, null);
      // The bottom axis is centred on the plot: x = g + k/2 − g1/2, e.g. g 40, k 200 and width 60
      // give 110; its y adds the title's S0 and the x label gap and subtracts the x label size in
      // pixels.
      C0.U_2.a_2.h($this$layout, $bottomPlaceable, $geometry.getPlotArea().g() + $geometry.getPlotArea().k() / 2 - $bottomPlaceable.g1() / 2, $geometry.getPlotArea().d() + $titlePlaceable.S0() - $this_measure.O0(this$0.xAxis.getLabelSize_BRTryo0()) + $geometry.getXLabelGap(), 0.0F, 4, null);
      Iterator xIterator = $xItems.iterator();
      int yIndex = 0;
      int xIndex = 0;

      while(xIterator.hasNext()) {
         Object item = xIterator.next();
         int nextIndex = xIndex + 1;
         if (xIndex < 0) {
            o5.u_2.u();
         }

         AlignedPlaceable label = (AlignedPlaceable)item;
         // Unrotated x labels hang from their top centre; any other angle pins the centre of their
         // end edge to the point.
         Alignment alignment = this$0.xAxis.getLabelStyle().getAngle() == 0 ? Alignment.TopCenter.INSTANCE : Alignment.CenterEnd.INSTANCE;
         // x = g + position × k, so with g 40, k 200 and position 0.25 the anchor lands at 90;
         // getLabelPositions needs at least as many entries as there are x labels.
         AlignedPlaceable.placeAlignedDefault(label, $this$layout, (int)($geometry.getPlotArea().g() + ((Number)this$0.xAxis.getLabelPositions().get(xIndex)).floatValue() * $geometry.getPlotArea().k()), $geometry.getPlotArea().d() + $titlePlaceable.S0() - $this_measure.O0(this$0.xAxis.getLabelSize_BRTryo0()), alignment, 0.0F, 8, null);
         xIndex = nextIndex;
      }

      // The start axis sits to the left of g by the y label size, the y label gap and its own
      // width, and is centred vertically by i + f/2 − S0/2.
      C0.U_2.a_2.h($this$layout, $startPlaceable, $geometry.getPlotArea().g() - $this_measure.O0(this$0.yAxis.getLabelSize_BRTryo0()) - $geometry.getYLabelGap() - $startPlaceable.g1(), $geometry.getPlotArea().i() + $geometry.getPlotArea().f() / 2 - $startPlaceable.S0() / 2, 0.0F, 4, null);

      for(Object item : $yItems) {
         int nextIndex = yIndex + 1;
         if (yIndex < 0) {
            o5.u_2.u();
         }

         AlignedPlaceable label = (AlignedPlaceable)item;
         // y labels at exactly 90 degrees anchor at their bottom centre; every other angle uses
         // the centre of the end edge.
         Alignment alignment = this$0.yAxis.getLabelStyle().getAngle() == 90 ? Alignment.BottomCenter.INSTANCE : Alignment.CenterEnd.INSTANCE;
         // y = d − position × f, so d 240, f 200 and position 0.5 give 140, and position 0 sits on
         // d.
         AlignedPlaceable.placeAlignedDefault(label, $this$layout, $geometry.getPlotArea().g() - $this_measure.O0(this$0.yAxis.getLabelSize_BRTryo0()), (int)($geometry.getPlotArea().d() - ((Number)this$0.yAxis.getLabelPositions().get(yIndex)).floatValue() * $geometry.getPlotArea().f()), alignment, 0.0F, 8, null);
         yIndex = nextIndex;
      }

      // The plot is measured to exactly k by f, so it fills the plot area placed at g and i.
      C0.U_2.a_2.h($this$layout, $config.getPlot().v(a1.b_2.b.c($geometry.getPlotArea().k(), $geometry.getPlotArea().f())), $geometry.getPlotArea().g(), $geometry.getPlotArea().i(), 0.0F, 4, null);
      // The end axis starts at g + k, just past the plot's far edge, level with i.
      C0.U_2.a_2.h($this$layout, $endPlaceable, $geometry.getPlotArea().g() + $geometry.getPlotArea().k(), $geometry.getPlotArea().i(), 0.0F, 4, null);
      C0.U_2.a_2.h($this$layout, $titlePlaceable, $geometry.getPlotArea().g(), $geometry.getPlotArea().d() - $this_measure.O0(this$0.xAxis.getLabelSize_BRTryo0()), 0.0F, 4, null);
      return Unit.INSTANCE;
   }

   /**
    * Static entry point that ChartMeasureCallback calls with the scope it receives.
    */
   public static Unit layoutChart(ChartConfig config, ChartGeometry geometry, C0.U_2 bottomPlaceable, C0.U_2 titlePlaceable, C0.H_2 measureScope, ChartLayout layout, List xItems, C0.U_2 startPlaceable, List yItems, C0.U_2 endPlaceable, C0.U_2.a_2 scope) {
      return layoutChart$lambda$3$lambda$2(config, geometry, bottomPlaceable, titlePlaceable, measureScope, layout, xItems, startPlaceable, yItems, endPlaceable, scope);
   }
}
