package contracts

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.base2.InstructionRow
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryState

/**
 * The country search screen's view model: the filtered rows, the search text to show, the chosen
 * country and the close request.
 */
interface SelectCountryContract : LifecycleObserver {

    val dismissEvent: SingleLiveEvent<Unit>

    val countrySelectedEvent: SingleLiveEvent<Country>

    val searchResults: MutableLiveData<List<InstructionRow>>

    val state: SelectCountryState

    fun getQueryEvent(): SingleLiveEvent<String>

    fun publishSearchText()

    fun onQueryChanged(query: String)

    fun onCountrySelected(country: Country)

    fun restoreState(state: SelectCountryState)
}
