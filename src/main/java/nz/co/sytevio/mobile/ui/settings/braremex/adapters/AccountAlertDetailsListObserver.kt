/*
 * Backs the adapter's viewModelListData, starting from an empty list. After each assignment, the
 * old and new lists go to the adapter's applyDiff with the shared equality check.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import app.base2.InstructionRow
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AccountAlertDetailsListObserver(private val adapter: AccountAlertDetailsAdapter)
    : ObservableProperty<List<InstructionRow>>(emptyList()) {

  override fun afterChange(property: KProperty<*>,
                           oldValue: List<InstructionRow>,
                           newValue: List<InstructionRow>) =
      adapter.applyDiff(adapter, oldValue, newValue, AccountAlertDetailsEqualityCheck.equalityCheck)
}
