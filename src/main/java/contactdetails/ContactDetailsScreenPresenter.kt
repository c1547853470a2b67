/*
 * Extends VerificationPresenter, imported as SecurityBasePresenter, for the contact details
 * screen. start hands the view and mobile number to the base presenter, records whether the
 * details are business ones, and then installs a title provider. The title provider picks the
 * title from that flag.
 */
package contactdetails

import android.content.Context

import app.ui.security.VerificationPresenter as SecurityBasePresenter

import cms2.CmsCallbacks

import app.payments.contract.TransferView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBus as AppEventBus

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

class ContactDetailsScreenPresenter(
        detailsInteractor: CmsCallbacks,
        eventBus: EventBus,
        clientSession: TransferView,
        analyticsTracker: AnalyticsTracker,
        private val context: Context) :
        SecurityBasePresenter(detailsInteractor, eventBus, clientSession, analyticsTracker, context) {

    /**
     * Defaults to false, which selects the personal title.
     */
    private var business: Boolean = false

    fun start(view: SecurityBasePresenter.View, mobileNumber: String, isBusiness: Boolean) {
        setView(view)
        setMobileNumber(mobileNumber)
        business = isBusiness
        showTitle()
    }

    private fun showTitle() {
        setTitleProvider(object : SecurityBasePresenter.TitleProvider {
            override fun getTitle(): String {
                // The flag is read at each getTitle call, so a later start with a different
                // isBusiness changes the title without installing a new provider.
                return if (business) "Business Contact Details" else "Personal Contact Details"
            }
        })
    }
}
