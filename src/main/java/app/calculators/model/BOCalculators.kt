/*
 * Turns a calculators response into CalculatorScreenData, keeping the title and mapping each item
 * data model, in order, to a CalculatorItem. The secondary constructor runs the conversion through
 * the companion's private mappers, so the object can be built either from ready-made items or from
 * the raw response.
 */
package app.calculators.model

import calculators.CalculatorActionDataModel
import calculators.CalculatorItemDataModel
import calculators.CalculatorsResponseDataModel
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorAction
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorItem

data class BOCalculators(
    override val screenTitle: String,
    override val calculatorItems: List<CalculatorItem>
) : CalculatorScreenData {
    constructor(responseDataModel: CalculatorsResponseDataModel) : this(
        responseDataModel.title,
        toCalculatorItems(responseDataModel.itemDataModels)
    )

    companion object {
        private fun toCalculatorItems(itemDataModels: List<CalculatorItemDataModel>): List<CalculatorItem> {
            return itemDataModels.map { dataModel: CalculatorItemDataModel ->
                CalculatorItem(
                    title = dataModel.title,
                    body = dataModel.body,
                    iconKey = dataModel.iconKey,
                    action = toCalculatorAction(dataModel.action)
                )
            }
        }

        private fun toCalculatorAction(action: CalculatorActionDataModel): CalculatorAction {
            // Action keys that fromKey does not recognise fall back to Unknown instead of failing;
            // the action value is copied as given.
            val key = CalculatorActionKey.fromKey(action.key) ?: CalculatorActionKey.Unknown
            return CalculatorAction(key = key, value = action.value)
        }
    }
}
