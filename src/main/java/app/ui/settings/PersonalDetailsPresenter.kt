/*
 * Presents personal contact details on top of BaseContactDetailsPresenter. It reloads details on
 * resume and picks the retail organisation's name from a sticky bus event. It hands contact
 * details, pending action and purpose to the edit view when navigating home, and round-trips its
 * fields through PersonalDetailsState.
 */
package app.ui.settings

import android.content.Context
import app.contactdetails.ContactDetailsHelper
import app.payments.contract.TransferView
import app.result.OrganizationsResult
import app.support.VerificationTypes
import businessdetails.BusinessDetailsView
import businessdetails.ContactDetailsEditView
import cms2.CmsCallbacks
import contactdetails.BaseContactDetailsPresenter
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.personaldetails.state.PersonalDetailsState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PersonalDetailsPresenter(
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
),
    BusinessDetailsView {

    public override fun restoreState(state: BaseState?) {
        // A null state is ignored. A state of another type throws ClassCastException at the cast.
        // getState packs these same fields, so the two methods must change together.
        if (state != null) {
            val personalDetailsState = state as PersonalDetailsState?
            contactDetails = personalDetailsState!!.contactDetails
            isReady = personalDetailsState.galteTorAnswered
            isVerifyingMobile = personalDetailsState.hasPendingAction
            selectedPhoneNumber = personalDetailsState.mobileNumberToVerify
            pendingAction = VerificationTypes.validatePurpose(personalDetailsState.purpose)
            purpose = personalDetailsState.organisationName
        }
    }

    override fun loadContactDetails() {
        super.loadContactDetails()
        getInteractor().showMessage(null)
    }

    /**
     * Because the subscription is sticky, an OrganizationsResult posted before registration is
     * still delivered.
     */
    @Subscribe(sticky = true)
    fun onOrganizationsReceivedEvent(event: OrganizationsResult) {
        // Consume the sticky event so it is not delivered again
        getEventBusInstance().removeStickyEvent(event)
        val organizations = event.organizations
        if (organizations != null) {
            var retailOrganization: Organization? = null
            // Takes the first retail organisation. For example, with [A non-retail, B retail, C
            // retail] it picks B. A null list, or one with no retail entry, leaves purpose
            // unchanged.
            for (organization in organizations) {
                if (organization.retail) {
                    retailOrganization = organization
                    break
                }
            }
            if (retailOrganization != null) {
                // A retail organisation with a null name throws NullPointerException.
                purpose = retailOrganization.name!!
                showItemError(purpose)
            }
        }
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        getInteractor().showContactDetails()
    }

    override fun navigateToHome() {
        (view as ContactDetailsEditView)
            .onContactDetailsSaved(contactDetails!!, pendingAction, purpose)
    }

    override fun getState(): PersonalDetailsState {
        return PersonalDetailsState(
            contactDetails,
            isReady,
            isVerifyingMobile,
            pendingAction, selectedPhoneNumber,
            purpose
        )
    }
}
