/*
 * Extends AccountSelectorView with maturity details. It receives maturity data and update results
 * as Singles, reports whether it is editable or has pending changes, and can close itself.
 */
package app.accounts.views

import accounts.maturity.UpdateMaturityDetailsViewModel
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel

interface MaturityDetailsView: AccountSelectorView {

    fun showMaturityDetails(resource: Single<UpdateMaturityDetailsViewModel>)

    fun isEditable(): Boolean

    fun showMaturity(maturity: Single<MaturityViewModel>)

    fun showRefreshing()

    fun hasPendingChanges(): Boolean

    fun closeMaturityDetails()

}
