/*
 * Validates and submits a new phone number of one type held in mType, where "Mobile", "Home" and
 * "Work" are the handled values. updatePhoneNumbers must run before onResume or submission, since
 * it supplies the existing numbers, rules, type and business flag and clears two caches;
 * attachView supplies the view. On submit, showPhoneNumbers checks the trimmed input against the
 * rule for the type and against existing numbers of that type, then either passes a created model
 * to the view or stores and shows an error. getState keeps only the error and business flag, so
 * after restoreState the lists and type must be supplied again.
 */
package app.address2

import android.content.Context
import android.content.res.Configuration
import app.base2.BaseView
import app.contactdetails.PhoneNumberEntryView
import app.contactdetails.PhoneNumberListView
import app.contactdetails.PhoneNumberValidator
import app.support.CompatHelpers
import app.support.StringUtils
import java.util.Locale
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.PhoneNumbersDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse.ValidationRules.Rule
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.AddPhoneNumberState

class AddPhoneNumberPresenter(
    private val mContext: Context,
    private val mInteractor: PhoneNumberValidator,
    private val mAnalyticsTracker: AnalyticsTracker
) : PhoneNumberListView {
    private var errorMessage: String? = null
    /**
     * Compared against "Mobile", "Home" and "Work"; any other value makes getAddNumberMessage and
     * phoneNumberValue throw.
     */
    private lateinit var mType: String
    private lateinit var mValidationRules: PhoneNumberRules
    private lateinit var mExistingNumbersList: ArrayList<PhoneNumbersDataModel>
    private var isBusiness = false
    private lateinit var mViewListener: PhoneNumberEntryView
    /**
     * Both caches are filled on first use from the mType and list current at that moment.
     * updatePhoneNumbers clears them, so the next use reflects the newly supplied type and list.
     */
    private var cachedExistingNumbers: ArrayList<PhoneNumbersDataModel>? = null
    private var cachedValidationRule: Rule? = null

    /**
     * Reached only on a valid, non-duplicate submission, so an unsupported type throws there
     * rather than on entry.
     */
    private fun getAddNumberMessage(): String = when (mType) {
        "Mobile" -> "Add mobile phone number"
        "Home" -> "Add home phone number"
        "Work" -> "Add work phone number"
        else -> throw RuntimeException("Not supported")
    }

    private fun showErrorIfPresent() {
        if (!StringUtils.isEmpty(errorMessage)) {
            showErrorMessage()
        }
    }

    private fun trackEvent(event: String) {
        if (isBusiness) {
            mAnalyticsTracker.send(analyticsScreenName, event)
        } else {
            mAnalyticsTracker.send(analyticsScreenName, event)
        }
    }

    /**
     * Decides whether the user's preferred choice is honoured when creating the number.
     */
    override val isPhoneNumberPreferred: Boolean
        get() = mInteractor.isPhoneNumberListValid(mExistingNumbersList, mType)

    /**
     * True only when the resource flag is set and the number being added is a personal mobile.
     */
    private fun shouldVerifyMobile() = mContext.resources.getBoolean(R.bool.support_verify_mobile) &&
            (mType == "Mobile" && !isBusiness)

    override val phoneNumber: String
        get() = if (isBusiness) businessTitle else personalTitle

    override fun attachView(view: BaseView) {
        mViewListener = CompatHelpers.castTo(view, PhoneNumberEntryView::class.java)
    }

    override fun showLoading() {
        // Only portrait triggers a submission; other orientations do nothing.
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPhoneNumbers()
        }
    }

    override fun showError(number: String) {
        mViewListener.setPhonePreferred(!StringUtils.isEmpty(number))
        // Clears the pending error so onResume will not show it again.
        errorMessage = null
    }

    /**
     * Reading an unset lateinit field here throws, so updatePhoneNumbers must already have run.
     */
    override fun onResume() {
        CompatHelpers.requireNonNull(mValidationRules)
        CompatHelpers.requireNonNull(mExistingNumbersList)
        CompatHelpers.requireNonNull(mType)
        if (shouldVerifyMobile()) mViewListener.clearPhoneFields()
        // Unknown types fall through the when without showing any prompt and without throwing.
        mType.let {
            when (it) {
                "Work" -> mViewListener.showPhoneError(mContext.getString(R.string.kb_add_work_number))
                "Home" -> mViewListener.showPhoneError(mContext.getString(R.string.kb_add_home_number))
                "Mobile" -> mViewListener.showPhoneError(mContext.getString(R.string.kb_add_mobile_number))
            }
        }
        showErrorIfPresent()
    }

    override val phoneNumberValue: String
        get() = when (mType) {
            "Work" -> mContext.getString(R.string.kb_work_number)
            "Home" -> mContext.getString(R.string.kb_home_number)
            "Mobile" -> mContext.getString(R.string.kb_mobile_number)
            else -> throw RuntimeException("Not supported")
        }

    override fun showPhoneNumbers() {
        val input = mViewListener.phoneNumberInput.trim().toString()
        // The rule comes from getValidationRule and may be null.
        val isValid = mInteractor.isValidPhoneNumber(input, getValidationRule())
        // getExistingNumbers fills cachedExistingNumbers, which createPhoneNumber below reads
        // directly; moving this call after the creation would pass null.
        val isDuplicate = mInteractor.isDuplicatePhoneNumber(input, getExistingNumbers())
        if (isValid && !isDuplicate) {
            trackEvent(getAddNumberMessage())
            val number = mInteractor.createPhoneNumber(
                input, if (isPhoneNumberPreferred)
                    mViewListener.isPreferredPhone() else true,
                cachedExistingNumbers, mType)
            mViewListener.showPhoneNumber(number)
        } else {
            // The invalid message uses the lowercased type, for example "Mobile" becomes "mobile";
            // a duplicate replaces it with a message using the type unchanged.
            errorMessage = mContext.getString(R.string.kb_invalid_number, mType.lowercase(Locale.ROOT))
            if (isDuplicate) {
                errorMessage = mContext.getString(R.string.kb_number_already_exists, mType)
            }
            showErrorMessage()
        }
    }

    /**
     * Work and any unrecognised type both give the work label.
     */
    override val phoneNumberType: String
        get() = when (mType) {
            "Home" -> mContext.getString(R.string.kb_main_home_number)
            "Mobile" -> mContext.getString(R.string.kb_main_mobile_number)
            else -> mContext.getString(R.string.kb_main_work_number)
        }

    override fun onCreate() {

    }

    override fun getState(): BaseState {
        // The list, rules and type are not saved, so updatePhoneNumbers has to be called again
        // after a restore.
        return AddPhoneNumberState(errorMessage, isBusiness)
    }

    override fun onStop() {

    }

    override fun restoreState(state: BaseState?) {
        state?.let {
            (it as AddPhoneNumberState).run {
                errorMessage = savedErrorMessage
                // The qualifier is needed because inside run the state's isBusiness shadows the
                // presenter field.
                this@AddPhoneNumberPresenter.isBusiness = isBusiness
            }
        }
    }

    override fun updatePhoneNumbers(
        phoneNumberList: ArrayList<PhoneNumbersDataModel>,
        validationRules: PhoneNumberRules,
        phoneNumberTypeToAdd: String,
        isBusiness: Boolean) {
        this.mExistingNumbersList = phoneNumberList
        this.mValidationRules = validationRules
        this.mType = phoneNumberTypeToAdd
        this.isBusiness = isBusiness
        // Resetting the caches makes the next getValidationRule and getExistingNumbers calls
        // recompute from the new type and list.
        cachedExistingNumbers = null
        cachedValidationRule = null
    }

    private fun showErrorMessage() {
        val message = errorMessage
        // Unlike showErrorIfPresent this checks only for null, so an empty string is still passed
        // to the view.
        if (message != null) {
            mViewListener.setPhoneNumberType(message)
            mViewListener.setPhonePreferred(false)
        }
    }

    val analyticsScreenName: String
        get() = if (isBusiness) "Business Contact Details" else "Personal Contact Details"

    val businessTitle: String
        get() {
            // Starts from the mobile title, so any type other than Home or Work yields the mobile
            // wording without throwing.
            var title = "Add Business Mobile Phone Number"
            when (mType) {
                "Home" -> title = "Add Business Home Phone Number"
                "Work" -> title = "Add Business Work Phone Number"
            }
            return title
        }

    val personalTitle: String
        get() {
            var title = "Add Personal Mobile Phone Number"
            when (mType) {
                "Home" -> title = "Add Personal Home Phone Number"
                "Work" -> title = "Add Personal Work Phone Number"
            }
            return title
        }

    fun getValidationRule(): Rule? {
        // A null rule is not remembered; each call then asks the validator again.
        if (cachedValidationRule == null) {
            cachedValidationRule = mInteractor.getPhoneNumberRule(mValidationRules, mType)
        }
        return cachedValidationRule
    }

    fun getExistingNumbers(): ArrayList<PhoneNumbersDataModel> {
        if (cachedExistingNumbers == null) {
            cachedExistingNumbers = mInteractor.filterPhoneNumbersByType(
                mExistingNumbersList,
                mType
            )
        }
        // The cache was assigned just above when it was null, so the assertion holds as long as
        // filterPhoneNumbersByType returns a non-null list.
        return cachedExistingNumbers!!
    }
}
