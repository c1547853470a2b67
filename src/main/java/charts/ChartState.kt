/*
 * Sealed chart state whose only declared case is ChartStateReady, a stateless class.
 */
package charts

sealed class ChartState {
    class ChartStateReady: ChartState()
}
