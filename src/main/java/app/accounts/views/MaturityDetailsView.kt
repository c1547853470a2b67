package app.accounts.views

import accounts.maturity.UpdateMaturityDetailsViewModel
import je.o_2
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel

interface MaturityDetailsView: AccountSelectorView {

    /**
     * Takes the o_2 value itself, unlike UpdateMaturityInstructionsView, which takes
     * Resource-wrapped results.
     */
    fun showMaturityDetails(resource: o_2<UpdateMaturityDetailsViewModel>)

    fun isEditable(): Boolean

    fun showMaturity(maturity: o_2<MaturityViewModel>)

    fun showRefreshing()

    fun hasPendingChanges(): Boolean

    fun closeMaturityDetails()

}
