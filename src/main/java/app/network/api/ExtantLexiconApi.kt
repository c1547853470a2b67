/*
 * Declares one reactive call that emits a CountriesDataModel or completes empty.
 */
package app.network.api

import app.trips.CountriesDataModel
import io.reactivex.Maybe

interface ExtantLexiconApi {

    fun getExtantLexicon(): Maybe<CountriesDataModel>
}
