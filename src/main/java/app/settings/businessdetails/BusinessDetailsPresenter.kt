/*
 * Extends the shared contact details presenter to show a business's contact details together with
 * its organization. showDetails stores the organization and puts the presenter into the error
 * state when that organization's contact details are not editable. loadContactDetails, onResume,
 * navigateToHome and getState all read the stored organization, so showDetails must run first,
 * either directly or through restoreState. State is saved and restored as a BusinessDetailsState
 * holding the contact fields, pending verification and the organization.
 */
package app.settings.businessdetails

import android.content.Context
import app.contactdetails.ContactDetailsHelper
import app.payments.contract.TransferView
import app.support.VerificationTypes
import businessdetails.ContactDetailsView as BusinessContactView
import businessdetails.OrganizationDetailsView
import cms2.CmsCallbacks
import contactdetails.BaseContactDetailsPresenter
import org.greenrobot.eventbus.EventBus
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.personaldetails.state.BusinessDetailsState

class BusinessDetailsPresenter(
    context: Context,
    mContactDetailsInteractor: ContactDetailsHelper,
    userDetailsInteractor: CmsCallbacks,
    clientSession: TransferView,
    mKBEventBus: EventBus,
    mAnalyticsTracker: AnalyticsTracker
) : BaseContactDetailsPresenter(
    context,
    mContactDetailsInteractor,
    userDetailsInteractor,
    clientSession,
    mKBEventBus,
    mAnalyticsTracker
), OrganizationDetailsView {
    /**
     * Set only by showDetails; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var organizationsDataModel: OrganizationsDataModel
    /**
     * Casts the attached view to the business contact view; a view of any other type throws
     * ClassCastException here.
     */
    override fun navigateToHome() {
        (view as BusinessContactView).showContactDetails(
            contactDetails,
            organizationsDataModel,
            pendingAction
        )
    }

    override fun canNavigateBack(): Boolean {
        return false
    }

    override fun loadContactDetails() {
        super.loadContactDetails()
        getInteractor().showMessage(organizationsDataModel.businessClientNumber)
    }

    override fun onResume() {
        super.onResume()
        // Only a non-null organization name is passed on to showItemError.
        val registeredOrgs = organizationsDataModel.name
        if (registeredOrgs != null) {
            showItemError(registeredOrgs)
        }
    }

    override fun showDetails(organization: OrganizationsDataModel) {
        organizationsDataModel = organization
        if (!organization.contactDetailsAreEditable) {
            enterErrorState()
        }
    }

    override fun restoreState(state: BaseState?) {
        if (state != null) {
            // A non-null state of any other type throws ClassCastException here.
            val businessDetailsState = state as BusinessDetailsState
            contactDetails = businessDetailsState.contactDetails
            isReady = businessDetailsState.galteTorAnswered
            isVerifyingMobile = businessDetailsState.hasPendingAction
            selectedPhoneNumber = businessDetailsState.mobileNumberToVerify
            pendingAction = VerificationTypes.validatePurpose(businessDetailsState.purpose)
            // The organization is optional in saved state; when it is absent, showDetails is
            // skipped and the field keeps whatever it held.
            if (businessDetailsState.organizationsDataModel != null) {
                showDetails(businessDetailsState.organizationsDataModel)
            }
        }
    }

    override fun getState(): BaseState {
        // Reads the lateinit organization, so saving before showDetails has run throws.
        return BusinessDetailsState(
            contactDetails,
            isReady,
            isVerifyingMobile,
            pendingAction,
            selectedPhoneNumber,
            organizationsDataModel
        )
    }
}
