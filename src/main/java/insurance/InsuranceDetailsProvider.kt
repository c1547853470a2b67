/*
 * Contract for fetching the insurance details of one policy, identified by policyIdentifier, as a
 * single result.
 */
package insurance

import app.insurance.model.InsuranceDetails
import io.reactivex.Single

interface InsuranceDetailsProvider {
    fun getInsuranceDetails(policyIdentifier: String): Single<InsuranceDetails>
}
