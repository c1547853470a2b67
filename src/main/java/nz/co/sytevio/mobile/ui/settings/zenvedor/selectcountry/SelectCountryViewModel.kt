/*
 * Holds the state of a country search screen: the full country list and the current query.
 * restoreState loads both, and the state property hands them back. Each query change stores the
 * text and publishes a filtered row list to searchResults. Resuming the lifecycle runs the filter
 * again with the stored text, so the results show again when the screen returns. A tap on a
 * country reaches countrySelectedEvent, and publishSearchText sends the stored text to queryEvent
 * as a one-off event.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow
import contracts.SelectCountryContract
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import java.util.Locale

class SelectCountryViewModel : ViewModel(), LifecycleObserver, SelectCountryContract {
    override var dismissEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    private val queryEvent: SingleLiveEvent<String> = SingleLiveEvent()
    override val countrySelectedEvent: SingleLiveEvent<Country> = SingleLiveEvent()
    override val searchResults: MutableLiveData<List<InstructionRow>> = MutableLiveData()

    /**
     * Only restoreState sets this, so until then any non-empty query gives just the info row.
     */
    private var allCountries: List<Country> = emptyList()

    private var searchText: String = ""

    override fun publishSearchText() {
        queryEvent.value = searchText
    }

    override fun getQueryEvent(): SingleLiveEvent<String> {
        return queryEvent
    }

    override fun onQueryChanged(query: String) {
        searchText = query
        searchResults.value = filterCountries(query)
    }

    override fun restoreState(state: SelectCountryState) {
        allCountries = state.countries
        searchText = state.searchText
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        onQueryChanged(searchText)
    }

    override fun onCountrySelected(country: Country) {
        countrySelectedEvent.value = country
    }

    override val state: SelectCountryState
        get() = SelectCountryState(allCountries, searchText)

    // Names starting with the query come first, followed by names that only contain it.
    private fun filterCountries(constraint: String): List<InstructionRow> {
        // An empty query returns every country unfiltered, and adds no info row even when the list
        // is empty.
        if (constraint.isEmpty()) {
            return allCountries
        }

        val countriesWithMatchedPrefix = matchPrefix(
                constraint,
                allCountries
        )
        val result = mutableListOf<InstructionRow>().apply {
            addAll(countriesWithMatchedPrefix)
            addAll(matchSubstring(constraint, allCountries))
        }

        // When nothing matches, one informational row replaces the results.
        if (result.isEmpty()) {
            result += InfoViewModelData(R.string.kb_if_you_cant_find_your_country_please_contact_us)
        }

        return result
    }

    /**
     * The match ignores case. Names that start with the query are dropped because matchPrefix
     * already returned them, so no country appears twice. With the query "land", "Finland" is kept
     * here, while a name that begins with "Land" is not.
     */
    private fun matchSubstring(substr: String, countries: List<Country>): List<InstructionRow> {
        val upperCase = substr.uppercase()
        return countries
                .filter { it.displayName != null }
                .filterNot { it.displayName!!.uppercase().startsWith(upperCase) }
                .filter { it.displayName!!.uppercase().contains(upperCase) }
    }

    private fun matchPrefix(prefix: String, countries: List<Country>): List<InstructionRow> {
        // Null display names are skipped, so a country without one never matches a non-empty
        // query.
        val upperCase = prefix.uppercase(Locale.ROOT)
        return countries.asSequence()
                .filter { it.displayName != null }
                .filter { it.displayName!!.uppercase().startsWith(upperCase) }
                .toList()
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model type can be built, and any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(SelectCountryViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SelectCountryViewModel() as T
            }

            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

    }
}
