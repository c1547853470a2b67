/*
 * Wraps a Retrofit API for insurance data. fetchList and fetchDetails call the matching GET
 * endpoint and apply the flowable transformer of the SchedulerProvider to the returned Maybe
 * before handing it on.
 */
package app.insurance3

import app.rx.SchedulerProvider
import insurances.InsurancesDetailsResponseDataModel as InsurancesDetailsResponse
import insurances.InsurancesListResponseDataModel as InsurancesListResponse
import io.reactivex.Maybe
import retrofit2.http.Query

class InsurancesService
constructor(
    private val insurancesAPI: InsurancesApi,
    private val schedulerProvider: SchedulerProvider
) {
    fun fetchList(): Maybe<InsurancesListResponse> {
        return insurancesAPI.listInsurances()
            .compose(schedulerProvider.flowableTransformer())

    }

    // Sends identifier as the identifier query parameter of Insurances/Details.
    fun fetchDetails(identifier: String): Maybe<InsurancesDetailsResponse> {
        return insurancesAPI.getInsuranceDetails(identifier)
            .compose(schedulerProvider.flowableTransformer())
    }

    // Retrofit builds the implementation from these annotations. The paths are relative to the
    // base URL of the Retrofit instance that creates it.
    interface InsurancesApi {

        @retrofit2.http.GET("Insurances/List")
        fun listInsurances(): Maybe<InsurancesListResponse>

        @retrofit2.http.GET("Insurances/Details")
        fun getInsuranceDetails(@Query("identifier") identifier: String): Maybe<InsurancesDetailsResponse>

    }

}
