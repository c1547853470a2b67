package app.network.api

import app.trips.CountriesDataModel
import je.f_2

interface ExtantLexiconApi {

    /**
     * Takes no input and emits a CountriesDataModel.
     */
    fun getExtantLexicon(): f_2<CountriesDataModel>
}
