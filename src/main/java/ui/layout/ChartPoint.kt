package ui.layout

/** One value of a chart series: x in seconds, y the value. */
data class ChartPoint(val x: Float, val y: Float)
