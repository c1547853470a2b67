/*
 * Specialises ContactDetailsPresenter for editing personal contact details. It supplies a fixed
 * search text, no address line, and state typed as EditContactState.
 */
package app.ui.settings

import android.content.Context
import editcontact.ContactDetailsPresenter
import app.contactdetails.ContactDetailsHelper
import app.contactdetails.EditContactView
import app.support.TextValueHolder
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.EditContactState
import org.greenrobot.eventbus.EventBus

class EditContactPresenter(
    mContext: Context,
    mInteractor: ContactDetailsHelper,
    mEventBus: EventBus,
    mAnalyticsTracker: AnalyticsTracker,
    mCorrelationIDHolder: TextValueHolder
) : ContactDetailsPresenter(mContext, mInteractor, mEventBus, mAnalyticsTracker, mCorrelationIDHolder), EditContactView {

    override fun getSearchText(): String {
        return "Personal Contact Details"
    }

    override fun getAddressLine(): String? {
        return null
    }

    override fun restoreState(state: BaseState?) {
        // A null state is ignored. A non-null state is passed on as EditContactState, and any
        // other type throws ClassCastException.
        if (state != null) {
            restoreState(state as EditContactState)
        }
    }

    override fun getState(): EditContactState {
        // Throws ClassCastException if the superclass state is not an EditContactState.
        return super.getState() as EditContactState
    }

}
