/*
 * Adapts the shared contact-edit presenter to a business. The stored organization supplies the
 * address line through its business client number. Saved state wraps the parent's EditContactState
 * together with that organization. showOrganization or restoreState must set the organization
 * before getAddressLine or getState reads it, or the lateinit field throws.
 */
package app.settings.businessdetails

import android.content.Context
import editcontact.ContactDetailsPresenter
import app.contactdetails.ContactDetailsHelper
import app.contactdetails.OrganizationDetailsView as EditOrganizationView
import app.support.TextValueHolder
import org.greenrobot.eventbus.EventBus
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.businessdetails.state.EditBusinessState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.EditContactState

class EditBusinessPresenter(
    mContext: Context,
    mInteractor: ContactDetailsHelper,
    mEventBus: EventBus,
    mAnalyticsTracker: AnalyticsTracker,
    mCorrelationIDHolder: TextValueHolder
) : ContactDetailsPresenter(
    mContext,
    mInteractor,
    mEventBus,
    mAnalyticsTracker,
    mCorrelationIDHolder
), EditOrganizationView {
    /**
     * Set only through showOrganization, which restoreState also calls.
     */
    private lateinit var organizationsDataModel: OrganizationsDataModel
    override fun showOrganization(organization: OrganizationsDataModel) {
        organizationsDataModel = organization
    }

    override fun getSearchText(): String {
        return "Business Contact Details"
    }

    override fun getAddressLine(): String {
        return organizationsDataModel.businessClientNumber
    }

    override fun getState(): BaseState {
        // The parent's state must be an EditContactState, or this cast throws ClassCastException.
        return EditBusinessState(super.getState() as EditContactState, organizationsDataModel)
    }

    override fun restoreState(state: BaseState?) {
        if (state != null) {
            // Any non-null state that is not an EditBusinessState throws ClassCastException here.
            val editBusinessState = state as EditBusinessState
            restoreState(editBusinessState.parentState)
            showOrganization(editBusinessState.organizationsDataModel)
        }
    }
}
