/*
 * Shows a screen for adding one email address, driving a ContactDetailsEditView presenter and
 * passing the finished address to a host that implements AddEmailInteraction. newInstance packs
 * the validation rule, the existing emails and a business flag into arguments. onCreate injects,
 * obtains and attaches the presenter, then reads those arguments on first creation only.
 * EmailTextWatcher sends each edit to the presenter, which calls back through the
 * EmailAddressEditView methods to show errors, toggle the preferred switch and the add button, or
 * deliver the saved address. Presenter state is saved into the instance bundle and restored from
 * it.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base2.TrackedBaseFragment
import app.contactdetails.ContactDetailsEditView
import app.contactdetails.EmailAddressEditView
import app.ui.binding.AddContactBinding
import app.support.AppUtils
import app.support.StateBundleHelper
import app.support.SubmitOnEditorAction

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.ui.viewBinding

import javax.inject.Inject

open class AddEmailFragment : TrackedBaseFragment(), EmailAddressEditView {

    /**
     * Binds to the view inflated in onCreateView, so that layout must stay fragment_add_contact
     * for AddContactBinding to match.
     */
    val binding by viewBinding(AddContactBinding::bind)

    private fun onSaveClicked(view: View) {
        mPresenter.clearFields()
    }

    @Inject
    lateinit var mPresenter: ContactDetailsEditView

    private lateinit var addEmailInteraction: AddEmailInteraction
    private val emailTextWatcher = EmailTextWatcher()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_contact, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is taken as AddEmailInteraction here and later receives the saved email
        // through showEmailAddress.
        this.addEmailInteraction = AppUtils.requireInstanceOf(context, AddEmailInteraction::class.java)
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before providePresenter, because the default providePresenter
        // just returns the injected field. A subclass can override it to supply another presenter.
        screenInjector.injectAddEmail(this)
        mPresenter = providePresenter()
        mPresenter.onCreate()
        mPresenter.attachView(this)
        // Runs after attachView so the presenter can already call back into this view when the
        // rules are applied.
        readArguments(savedInstanceState)
    }

    open fun readArguments(savedInstanceState: Bundle?) {
        // Arguments are applied only on first creation. After recreation, the presenter's saved
        // state is restored in onViewStateRestored instead.
        if (savedInstanceState == null) {
            val args = requireArguments()
            val validationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule? = args.getParcelable(EXTRA_EMAIL_VALIDATION_RULE)
            val existingUserEmails = args.getParcelableArrayList<ContactDetails.EmailAddressesDataModel>(EXTRA_EXISTING_USER_EMAIL_DM)
            val isBusiness = args.getBoolean(EXTRA_IS_BUSINESS)
            AppUtils.requireNonNullValue(validationRule)
            val emailAddressesDataModelList: ArrayList<ContactDetails.EmailAddressesDataModel> = existingUserEmails
                ?: ArrayList()
            validationRule?.let {
                mPresenter.showPhoneNumberRules(it, emailAddressesDataModelList, isBusiness)
            }
        }
    }

    override fun showEmailError(message: String) {
        // Sets an error only when none is shown, so the first message stays until the error is
        // cleared elsewhere.
        if (AppUtils.isEmptyCharSequence(this.binding.addContactInputLayout.error)) {
            this.binding.addContactInputLayout.error = message
        }
    }

    override fun onPause() {
        super.onPause()
        // The presenter is stopped here and resumed in onResume, which keeps the two calls paired
        // with the fragment's visible period.
        mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the same bundle that onViewStateRestored later reads back.
        StateBundleHelper.putState(mPresenter.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addContactEditText.addTextChangedListener(emailTextWatcher)
        binding.addContactEditText.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            // The keyboard's submit action starts the presenter's loading step.
            override fun onSubmit() {
                this@AddEmailFragment.mPresenter.showLoading()
            }
        })
        binding.addContactButton.setOnClickListener(this::onSaveClicked)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mPresenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun providePresenter(): ContactDetailsEditView {
        return mPresenter
    }

    override fun setEmailPreferred(isEmailPreferredVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden switch takes up no layout space.
        binding.preferredSwitch.visibility = if (isEmailPreferredVisible) View.VISIBLE else View.GONE
    }

    override fun setEmailVisible(emailAddVisible: Boolean) {
        // This only enables or disables the button; it stays on screen either way.
        binding.addContactButton.isEnabled = emailAddVisible
    }

    override val emailAddress: String get() = binding.addContactEditText.text.toString()

    override fun getScreenName() = mPresenter.email

    override fun showEmailAddress(emailAddressesDataModel: ContactDetails.EmailAddressesDataModel) {
        addEmailInteraction.saveEmail(emailAddressesDataModel)
    }

    override val isPreferredEmail: Boolean get() {
        return binding.preferredSwitch.isChecked
    }

    private inner class EmailTextWatcher : TextWatcher {
        /**
         * After every edit the full current text goes to the presenter, so validation runs on each
         * keystroke.
         */
        override fun afterTextChanged(s: Editable) {
            this@AddEmailFragment.mPresenter.showError(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    interface AddEmailInteraction {
        fun saveEmail(emailAddressesDataModel: ContactDetails.EmailAddressesDataModel?)
    }

    companion object {
        /**
         * Keys are built per class through makeExtraName, and newInstance and readArguments must
         * use these same constants.
         */
        private val EXTRA_EMAIL_VALIDATION_RULE: String = AppUtils.makeExtraName(AddEmailFragment::class.java, "extra-email-validation-rule")
        private val EXTRA_EXISTING_USER_EMAIL_DM: String = AppUtils.makeExtraName(AddEmailFragment::class.java, "extra-existing-user-emails-dm")
        private val EXTRA_IS_BUSINESS: String = AppUtils.makeExtraName(AddEmailFragment::class.java, "extra-is-business")

        fun newInstance(emailAddressesDataModels: ArrayList<ContactDetails.EmailAddressesDataModel>,
            emailValidationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule,
            isBusiness: Boolean
        ): AddEmailFragment {
            val fragment = AddEmailFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_EMAIL_VALIDATION_RULE, emailValidationRule)
            args.putParcelableArrayList(EXTRA_EXISTING_USER_EMAIL_DM, emailAddressesDataModels)
            args.putBoolean(EXTRA_IS_BUSINESS, isBusiness)
            fragment.arguments = args
            return fragment
        }
    }
}
