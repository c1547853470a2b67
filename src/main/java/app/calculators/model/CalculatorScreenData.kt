/*
 * Describes what a calculators screen needs: a title and the ordered calculator items to show.
 */
package app.calculators.model

import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorItem

interface CalculatorScreenData {
    val screenTitle: String
    val calculatorItems: List<CalculatorItem>
}
