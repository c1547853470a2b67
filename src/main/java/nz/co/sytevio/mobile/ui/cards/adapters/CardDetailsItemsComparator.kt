/*
 * Diff comparison for card details rows: two rows match when equals reports them equal.
 */
package nz.co.sytevio.mobile.ui.cards.adapters

import app.base2.InstructionRow as BaseViewModelData

object CardDetailsItemsComparator {
    fun isSameViewModel(oldViewModel: BaseViewModelData, newViewModel: BaseViewModelData): Boolean {
        return oldViewModel == newViewModel
    }
}
