/*
 * Backs BrareMexAdapter.viewModelListData, starting from an empty list. Each assignment, even of
 * an equal list, sends the old and new lists to applyDiff with BrareMexEqualityCheck's shared
 * instance.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.BrareMexViewModelData

class BrareMexListObserver(private val adapter: BrareMexAdapter)
    : ObservableProperty<List<BrareMexViewModelData>>(emptyList()) {

  override fun afterChange(property: KProperty<*>,
                           oldValue: List<BrareMexViewModelData>,
                           newValue: List<BrareMexViewModelData>) =
      adapter.applyDiff(adapter, oldValue, newValue, BrareMexEqualityCheck.equalityCheck)
}
