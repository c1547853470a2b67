/*
 * Property delegate for CardDetailsAdapter.items that turns each assignment into a diff update of
 * the adapter.
 */
package nz.co.sytevio.mobile.ui.cards.adapters

import app.base2.InstructionRow as BaseViewModelData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ItemsObservable(initialValue: List<BaseViewModelData>, private val adapter: CardDetailsAdapter) :
    ObservableProperty<List<BaseViewModelData>>(initialValue) {
    /**
     * Runs after the new list is stored, even when it equals the old one. The adapter's items
     * therefore already hold newValue when updateWithDiff compares the lists.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<BaseViewModelData>,
        newValue: List<BaseViewModelData>
    ) {
        with(adapter) { adapter.updateWithDiff(
            oldValue,
            newValue,
            CardDetailsItemsComparator::isSameViewModel
        ) }
    }
}
