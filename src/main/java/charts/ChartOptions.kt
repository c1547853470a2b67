/*
 * Sealed root for chart option kinds; subclasses must share this package.
 */
package charts

sealed class ChartOptions
