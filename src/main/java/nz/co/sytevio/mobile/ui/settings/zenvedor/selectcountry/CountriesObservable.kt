/*
 * Delegate that, after each assignment, passes the old and new row lists to the adapter's
 * updateWithDiff so the list updates by difference.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CountriesObservable(initialValue: List<InstructionRow>, private val adapter: SelectCountryAdapter) :
    ObservableProperty<List<InstructionRow>>(initialValue) {

    override fun afterChange(prop: KProperty<*>, oldValue: List<InstructionRow>, newValue: List<InstructionRow>) {
        with(adapter) { adapter.updateWithDiff(oldValue, newValue) { old: InstructionRow, new: InstructionRow ->
            if (old is Trip && new is Trip) {
                old.id == new.id
            } else {
                old == new
            }
        } }
    }
}
