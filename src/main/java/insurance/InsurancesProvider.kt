/*
 * Contract for fetching the insurances as one Single, with no arguments.
 */
package insurance

import app.insurance.model.Insurances
import io.reactivex.Single

interface InsurancesProvider {
    fun getInsurances(): Single<Insurances>
}
