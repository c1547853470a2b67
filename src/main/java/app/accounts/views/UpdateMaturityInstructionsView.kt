/*
 * Extends MaturityInstructionsView with a save confirmation, results wrapped in Resource, and an
 * update state kept beside the inherited form state.
 */
package app.accounts.views

import accounts.maturity.UpdateMaturityDetailsViewModel
import app.model2.Resource
import nz.co.sytevio.mobile.ui.accounts.states.UpdateMaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

interface UpdateMaturityInstructionsView: MaturityInstructionsView {
    fun showSaveConfirm()

    fun hideSaveConfirm()

    fun showMaturityResult(maturity: Resource<MaturityViewModel>)

    fun showMaturityDetailsResult(resource: Resource<UpdateMaturityDetailsViewModel>)

    fun setUpdateState(state: UpdateMaturityInstructionsState)

    /**
     * Returns BaseState, which is wider than the UpdateMaturityInstructionsState that
     * setUpdateState accepts, so callers may need to cast.
     */
    fun getUpdateState(): BaseState
}
