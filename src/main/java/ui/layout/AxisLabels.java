/*
 * Declares accessors for two raw lists of labels, one start and one end.
 */
package ui.layout;

import java.util.List;

public interface AxisLabels {
   List startLabels();

   List endLabels();
}
