/*
 * Shows an add-email form for statement delivery on top of AddEmailPresenter. The loading view
 * stays up until both an email validation rule and the contact details have arrived over the event
 * bus. A submitted address is added to the contact details and saved with the held correlation ID,
 * and a successful update event then passes the last stored address to the base
 * returnEmailAddress. The handlers live in EventSubscriber, which is registered in onResume and
 * unregistered in onStop. getState and restoreState carry the details and the in-progress flag
 * across recreation.
 */
package app.account.presenter

import android.content.Context
import app.address2.AddEmailPresenter
import app.accounts.views.ErrorStateView
import app.accounts.views.ErrorStateViewOwner
import app.accounts.views.LoadingView
import app.base2.BaseView
import app.contactdetails.ContactDetailsHelper
import app.contactdetails.EmailAddressValidator
import app.contract.ContactDetailsEvent
import app.contract.ContactUpdateEvent
import app.contract.ValidationRulesEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.support.TextValueHolder
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.states.StatementDeliveryOptionsAddEmailState
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.AddEmailState
import java.util.ArrayList

class StatementDeliveryEmailPresenter(
    context: Context,
    private val eventBus: EventBus,
    private val contactDetailsInteractor: ContactDetailsHelper,
    addEmailInteractor: EmailAddressValidator,
    private val correlationIDHolder: TextValueHolder,
    analyticsTracker: AnalyticsTracker
) : AddEmailPresenter(context, addEmailInteractor, analyticsTracker), ErrorStateViewOwner, LoadingView {

    lateinit var view: ErrorStateView
    private var contactDetails: ContactDetails? = null
    private var emailAdded: Boolean = false

    // Placeholder rule used until the real validation rules have been received
    private val emptyRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule =
        ContactDetailsValidationRulesResponse.ValidationRules.Rule().apply {
            this.validationRegex = ""
            this.maximumAllowed = -1
        }

    /**
     * Kept as a separate object so that registering it subscribes only the handlers declared in
     * EventSubscriber.
     */
    private val eventSubscriber = EventSubscriber()

    inner class EventSubscriber {
        // Removing the sticky event means it is handled once and not delivered again when the
        // subscriber registers on a later resume.
        @Subscribe(sticky = true)
        fun onContactDetailsReceived(event: ContactDetailsEvent) {
            eventBus.removeStickyEvent(event)
            if (event.flag) {
                contactDetails = event.value
                showAddEmailForm()
            } else {
                view.showFailure()
            }
        }


        @Subscribe
        fun onUpdateContactDetailsReceived(event: ContactUpdateEvent) {
            // Success needs both the event flag and isUpdated, and a missing update counts as
            // failure. emailAdded is cleared in either case.
            showUpdating()
            val update = event.value?.contactDetailUpdate
            val updateSuccess = update?.isUpdated ?: false
            if (event.flag && updateSuccess) {
                // On success, the last stored address is handed to the base class's
                // returnEmailAddress.
                submitFirstEmail()
            } else {
                view.showFailure()
            }
            emailAdded = false
        }

        @Subscribe
        fun onValidationRulesReceived(contactDetailsValidationRulesEvent: ValidationRulesEvent) {
            val emailRule = contactDetailsValidationRulesEvent.value?.validationRules?.emailAddressRule
            if (contactDetailsValidationRulesEvent.flag && emailRule != null) {
                // Replacing the emptyRule sentinel ends the wait checked in fetchContactDetails
                // and showAddEmailForm.
                mEmailValidationRule = emailRule
                showAddEmailForm()
            } else {
                view.showFailure()
            }
        }
    }

    private fun fetchContactDetails() {
        // Only the missing piece is requested: a sentinel rule leads to refreshContactDetails, and
        // missing details lead to showMessage(null). When both are present, nothing happens.
        if (mEmailValidationRule == emptyRule || contactDetails == null) {
            view.showLoading()

            if (mEmailValidationRule == emptyRule) {
                contactDetailsInteractor.refreshContactDetails()
            }

            if (contactDetails == null) {
                contactDetailsInteractor.showMessage(null)
            }
        }
    }

    private fun submitFirstEmail() {
        // Does nothing when there are no details or the address list is null or empty.
        contactDetails?.emailAddresses?.lastOrNull()?.let {
            super.returnEmailAddress(it)
        }
    }

    private fun showAddEmailForm() {
        // Both receive handlers call this, so loading hides when the second of the two arrives.
        if (mEmailValidationRule != emptyRule && contactDetails != null) {
            view.hideLoading()
        }
    }

    override val email: String get() {
        return "Add New Email - Statements"
    }

    override fun getAnalyticsScreenName(): String {
        return ANALYTICS_SCREEN
    }

    override fun restoreState(state: BaseState?) {
        // Any other state type yields null, so the base restore gets null and contactDetails is
        // cleared, while emailAdded keeps its value.
        val addEmailEvent = state as? StatementDeliveryOptionsAddEmailState

        super.restoreState(addEmailEvent?.addEmailState)
        contactDetails = addEmailEvent?.contactDetails
        emailAdded = addEmailEvent?.isUpdateRequestInProgress ?: emailAdded
    }

    override fun returnEmailAddress(emailModel: ContactDetails.EmailAddressesDataModel) {
        // A null address list is replaced by a new list attached to the details, and an address
        // already in it (by equals) is not added twice. Nothing is saved without both details and
        // a correlation ID. Otherwise emailAdded is set before saving, so getState records the
        // request as in progress.
        val details = contactDetails
        val emails = details?.emailAddresses ?: ArrayList()
        details?.emailAddresses = emails
        if (!emails!!.contains(emailModel)) {
            emails.add(emailModel)
        }

        if (details != null && correlationIDHolder.value != null) {
            emailAdded = true
            hideLoading()
            contactDetailsInteractor.saveContactDetails(details, correlationIDHolder.value, null)
        }
    }

    override fun attachView(view: BaseView) {
        // The view must be an ErrorStateView or the cast throws. Because the field is lateinit,
        // the handlers and fetchContactDetails need this call first.
        this.view = view as ErrorStateView
        super.attachView(view)
    }

    override fun getState(): StatementDeliveryOptionsAddEmailState {
        val addEmailState = super.getState() as AddEmailState

        return StatementDeliveryOptionsAddEmailState(addEmailState, contactDetails, emailAdded)
    }

    override fun onCreate() {
        super.onCreate()
        showPhoneNumberRules(emptyRule, ArrayList(), false)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(eventSubscriber)
        // EventBus delivers a held sticky event during register, so the contact details may
        // already be set here. While a save is in progress, content is shown instead of loading.
        fetchContactDetails()

        if (emailAdded)
            hideLoading()
    }

    override fun refresh() {
        fetchContactDetails()
    }

    override fun onStop() {
        eventBus.unregister(eventSubscriber)
    }

    private fun showUpdating() {
        view.showRetry()
        view.setEmailVisible(true)
        view.showNoData()
    }

    /**
     * This private helper is the one called by returnEmailAddress and onResume. It is separate
     * from view.hideLoading, which showAddEmailForm calls.
     */
    private fun hideLoading() {
        view.hideRetry()
        view.setEmailVisible(false)
        view.showContent()
    }

    companion object {
        private val ANALYTICS_SCREEN = "Statement Delivery"
    }

}
