package app.insurance3

import app.rx.SchedulerProvider
import insurances.InsurancesDetailsResponse
import insurances.InsurancesListResponse
import je.f_2
import my.t_2

/**
 * Wraps InsurancesApi so every call goes through the scheduler provider's flowable transformer;
 * callers never get the raw API streams.
 */
class InsurancesRepository2
constructor(
    private val insurancesAPI: InsurancesApi,
    private val schedulerProvider: SchedulerProvider
) {
    fun fetchList(): f_2<InsurancesListResponse> {
        return insurancesAPI.listInsurances()
            .c(schedulerProvider.flowableTransformer())

    }

    // The identifier is passed unchanged to the details request.
    fun fetchDetails(identifier: String): f_2<InsurancesDetailsResponse> {
        return insurancesAPI.getInsuranceDetails(identifier)
            .c(schedulerProvider.flowableTransformer())
    }

    interface InsurancesApi {

        @my.f_2("Insurances/List")
        fun listInsurances(): f_2<InsurancesListResponse>

        @my.f_2("Insurances/Details")
        fun getInsuranceDetails(@t_2("identifier") identifier: String): f_2<InsurancesDetailsResponse>

    }

}
