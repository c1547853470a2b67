/*
 * Line chart settings, one of the closed set of ChartOptions kinds.
 */
package charts

class LineChartOptions: ChartOptions()
