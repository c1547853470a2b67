/*
 * Checks a typed email address against a validation rule and the user's existing addresses, then
 * either hands a new address model to the view or stores and shows an error. showPhoneNumberRules
 * (or restoreState, which calls it) supplies the rule, the existing list and the business flag,
 * and attachView supplies the view; onResume reads all three, so they must be set first.
 * clearFields is the submit path, called directly or through showLoading in portrait. getState
 * packs the rule, list, pending error and flag so restoreState can rebuild the presenter after
 * recreation.
 */
package app.address2

import android.content.Context
import android.content.res.Configuration
import app.base2.BaseView
import app.contactdetails.ContactDetailsEditView
import app.contactdetails.EmailAddressEditView
import app.contactdetails.EmailAddressValidator
import app.support.AppUtils
import app.support.CompatHelpers
import app.support.StringUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.EmailAddressesDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse.ValidationRules.Rule
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.AddEmailState

open class AddEmailPresenter(
    private val mContext: Context,
    private val mAddEmailInteractor: EmailAddressValidator,
    private val mAnalyticsTracker: AnalyticsTracker
) : ContactDetailsEditView {
    /**
     * Set only through showPhoneNumberRules; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEmailValidationRule: Rule
    lateinit var mExistingEmailAddressDMList: ArrayList<EmailAddressesDataModel>
    private lateinit var view: EmailAddressEditView
    /**
     * Pending error text; it survives getState/restoreState so it can be shown again by onResume.
     */
    private var errorMessage: String? = null
    private var isBusiness = false

    override fun onCreate() {

    }

    override fun attachView(view: BaseView) {
        this.view = CompatHelpers.castTo(view, EmailAddressEditView::class.java)
    }

    override fun showLoading() {
        // Submission only happens in portrait; in any other orientation the call does nothing.
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            clearFields()
        }
    }

    override fun showError(emailID: String) {
        // A non-empty id makes the email visible, and the pending error is dropped so a later
        // onResume will not show it again.
        view.setEmailVisible(!StringUtils.isEmpty(emailID))
        errorMessage = null
    }

    override fun onResume() {
        CompatHelpers.requireNonNull(view)
        CompatHelpers.requireNonNull(mEmailValidationRule)
        CompatHelpers.requireNonNull(mExistingEmailAddressDMList)
        // The preferred option depends on whether the existing list passes isValidEmailList.
        view.setEmailPreferred(hasOtherEmailAddresses())
        showErrorIfPresent()
    }

    override fun clearFields() {
        // trim with `it <= ' '` strips spaces and control characters from both ends before
        // validation.
        val email = view.emailAddress.trim { it <= ' ' }.toString()
        val isValid = mAddEmailInteractor.isValidEmail(email, mEmailValidationRule)
        val isDuplicate = mAddEmailInteractor.isDuplicateEmail(email, mExistingEmailAddressDMList)
        if (isValid && !isDuplicate) {
            returnEmailAddress(
                mAddEmailInteractor.createEmailAddress(
                    email,
                    !hasOtherEmailAddresses() || view.isPreferredEmail
                )
            )
        } else {
            // Duplicate takes priority: an input that is both invalid and duplicate gets the
            // already-exists message.
            errorMessage = mContext.getString(
                if (isDuplicate) R.string.kb_email_already_exists else R.string.kb_invalid_email
            )
            showErrorMessage()
        }
    }

    override val email: String get() {
        return if (isBusiness) "Add Business Email" else "Add Personal Email"
    }

    private fun showErrorIfPresent() {
        if (!StringUtils.isEmpty(errorMessage)) {
            showErrorMessage()
        }
    }

    private fun showErrorMessage() {
        // A null or empty error does nothing; otherwise the error is shown and the email is
        // hidden.
        errorMessage?.takeIf { !StringUtils.isEmpty(it) }?.let {
            view.showEmailError(it)
            view.setEmailVisible(false)
        }
    }

    override fun onStop() {

    }

    override fun getState(): BaseState {
        return AddEmailState(
            mEmailValidationRule,
            mExistingEmailAddressDMList,
            errorMessage,
            isBusiness
        )
    }

    override fun restoreState(state: BaseState?) {
        // A null state leaves every field unchanged; a state of any other type throws
        // ClassCastException from the cast.
        state?.let {
            (it as AddEmailState).run {
                // Reuses the normal setter, so restored data takes the same path as freshly
                // supplied data.
                showPhoneNumberRules(emailValidationRule, existingEmailAddressDMList, isBusiness)
                errorMessage = savedErrorMessage
            }
        }
    }

    override fun showPhoneNumberRules(
        emailValidationRule: Rule,
        existingEmailAddressDMList: ArrayList<EmailAddressesDataModel>,
        isBusiness: Boolean
    ) {
        mEmailValidationRule = emailValidationRule
        mExistingEmailAddressDMList = existingEmailAddressDMList
        this.isBusiness = isBusiness
    }

    /**
     * Open so a subclass can change what happens with a valid, non-duplicate address; the
     * analytics event is sent before the view gets the model.
     */
    open fun returnEmailAddress(emailModel: EmailAddressesDataModel) {
        trackEvent("Add email")
        view.showEmailAddress(emailModel)
    }

    private fun trackEvent(event: String) {
        mAnalyticsTracker.send(getAnalyticsScreenName(), event)
    }

    private fun hasOtherEmailAddresses(): Boolean {
        return mAddEmailInteractor.isValidEmailList(mExistingEmailAddressDMList)
    }

    open fun getAnalyticsScreenName(): String = if (isBusiness) "Business Contact Details" else "Personal Contact Details"

    companion object {
        private val savedErrorMessageKey = AppUtils.makeExtraName(
            AddEmailPresenter::class.java,
            "saved-error-message"
        )
    }
}
