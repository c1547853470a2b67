/*
 * Serves the country list for ExtantLexiconApi by fetching api/v1/countries and passing the Maybe
 * through the SchedulerProvider transformer; nothing is cached, so each subscription fetches
 * again.
 */
package app.remote2

import app.rx.SchedulerProvider
import app.trips.CountriesDataModel
import io.reactivex.Maybe
import retrofit2.http.GET
import app.network.api.ExtantLexiconApi

class CountriesRepository(private val api: CountriesApi, private val schedulerProvider: SchedulerProvider) : ExtantLexiconApi {
    override fun getExtantLexicon(): Maybe<CountriesDataModel> {
        return api.getCountries().compose(schedulerProvider.observableTransformer())
    }

    interface CountriesApi {
        @GET("api/v1/countries")
        fun getCountries(): Maybe<CountriesDataModel>

    }
}
