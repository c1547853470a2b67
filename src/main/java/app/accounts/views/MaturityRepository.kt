package app.accounts.views

import accounts.maturity.UpdateMaturityDetailsViewModel
import je.o_2
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NewMaturityDetailsViewModel

interface MaturityRepository {
    fun getMaturity(accountId: String): o_2<MaturityViewModel>

    fun updateMaturity(viewModel: MaturityViewModel): o_2<UpdateMaturityDetailsViewModel>

    fun getNewMaturityDetails(productIdentifier: String, amount: Double, rateKey: String): o_2<NewMaturityDetailsViewModel>

    /**
     * The edited model comes first and the original second. This is the reverse of
     * DeliveryOptionsRepository.hasChanges.
     */
    fun hasChanges(changedViewModel: InstructionsViewModel, originalViewModel: InstructionsViewModel): Boolean
}
