/*
 * Declares reading, saving and quoting maturity details as RxJava Singles, and a synchronous check
 * for changes between two instructions view models.
 */
package app.accounts.views

import accounts.maturity.UpdateMaturityDetailsViewModel
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NewMaturityDetailsViewModel

interface MaturityRepository {
    fun getMaturity(accountId: String): Single<MaturityViewModel>

    fun updateMaturity(viewModel: MaturityViewModel): Single<UpdateMaturityDetailsViewModel>

    fun getNewMaturityDetails(productIdentifier: String, amount: Double, rateKey: String): Single<NewMaturityDetailsViewModel>

    /**
     * Takes the changed model first and the original second, the reverse of the order in
     * DeliveryOptionsRepository.hasChanges.
     */
    fun hasChanges(changedViewModel: InstructionsViewModel, originalViewModel: InstructionsViewModel): Boolean
}
