/*
 * Loads the organization list through the repository's callback and reports the outcome on the
 * EventBus rather than returning it. A successful non-null list is posted as
 * OrganizationsEvent(list, true). A null result or a repository failure is posted as
 * OrganizationsEvent(null, false).
 */
package app.organization

import app.banking.repository.OrganizationView
import app.banking.repository.ResultCallback
import app.contract.OrganizationsEvent
import app.settings.navigation.BasePresenter
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import org.greenrobot.eventbus.EventBus

class OrganizationsPresenter(
    private val organizationRepository: OrganizationView,
    private val mEventBus: EventBus
) : BasePresenter {

    override fun loadOrganizations() {
        organizationRepository.loadBusinessDetails(object :
            ResultCallback<ArrayList<OrganizationsDataModel>> {
            override fun onSuccess(result: ArrayList<OrganizationsDataModel>?) {
                // A success with a null list is routed to onFailure, so subscribers get only two
                // event shapes: a non-null list with true, or null with false.
                if (result != null) {
                    mEventBus.post(OrganizationsEvent(result, true))
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                mEventBus.post(OrganizationsEvent(null, false))
            }
        })
    }

}
