/*
 * Shows a phone-number entry form and connects it to an injected presenter through the
 * PhoneNumberEntryView methods. Arguments packed by newInstance are read in onCreate and passed to
 * the presenter. The host context is bound as the AddPhoneNumberInteraction callback in onAttach.
 * Text edits, the keyboard action and the button click each call a presenter method. The presenter
 * calls the view methods back to set errors, enable the button and reveal the info text, and
 * showPhoneNumber passes the new number to the host. Presenter state is saved to the instance
 * bundle and restored in onViewStateRestored.
 */
package addphone.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.base2.TrackedBaseFragment
import app.contactdetails.PhoneNumberEntryView
import app.contactdetails.PhoneNumberListView
import app.support.AppUtils
import app.support.StateBundleHelper
import app.support.StringUtils
import app.support.SubmitOnEditorAction
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout

class AddPhoneNumberFragment : TrackedBaseFragment(), PhoneNumberEntryView {

    /**
     * Filled by screenInjector in onCreate. Until then, reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: PhoneNumberListView
    /**
     * Set in onAttach, which runs before onCreate. showPhoneNumber depends on it.
     */
    lateinit var mAddPhoneNumberInteraction: AddPhoneNumberInteraction

    /**
     * Only afterTextChanged does anything. After every edit it passes the whole current text to
     * mPresenter.showError.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            mPresenter.showError(s.toString())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds the host context as the interaction callback, so an added number can only be
        // reported to the hosting activity.
        mAddPhoneNumberInteraction = AppUtils.requireInstanceOf(context, AddPhoneNumberInteraction::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next lines use mPresenter.
        screenInjector.injectAddPhoneNumber(this)
        mPresenter.onCreate()
        // The presenter is created and then given this fragment as its view, before any argument
        // data reaches it.
        mPresenter.attachView(this)
        if (arguments != null) {
            val bundle = requireArguments()
            val phoneNumberType = bundle.getString(getTypeArgKey())
            val existingPhoneNumbers = bundle.getParcelableArrayList<ContactDetails.PhoneNumbersDataModel>(getPhoneNumbersListKey())
            val phoneNumberRule = bundle.getParcelable<ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules>(
                    getPhoneNumberRuleArgKey())
            // Bundle.getBoolean returns false when the key is absent.
            val isBusiness = bundle.getBoolean(getIsBusinessArgKey())
            // The presenter gets data only when the list, rule and type are all present. A
            // fragment built without newInstance skips this call.
            if (existingPhoneNumbers != null && phoneNumberRule != null && phoneNumberType != null) {
                mPresenter.updatePhoneNumbers(existingPhoneNumbers, phoneNumberRule, phoneNumberType, isBusiness)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume below. The presenter is stopped on every pause.
        mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter state in the bundle that onViewStateRestored later hands back.
        StateBundleHelper.putState(mPresenter.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation. It decides whether the preferred switch and its divider are
        // shown.
        val isPreferred = mPresenter.isPhoneNumberPreferred
        val editText = requireView().findViewById<TextInputEditText>(R.id.kb_add_contact_edit_text)
        editText.contentDescription = getString(R.string.kb_add_phone_number_edit_text_cc)
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.addTextChangedListener(textWatcher)
        // The keyboard submit action calls showLoading, while the button calls showPhoneNumbers
        // through submitNumber.
        editText.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                mPresenter.showLoading()
            }
        })

        // The switch label is the presenter's phoneNumberType, not a string resource.
        requireView().findViewById<SwitchCompat>(R.id.kb_preferred_switch).text = mPresenter.phoneNumberType
        requireView().findViewById<Button>(R.id.kb_add_contact_button).text = getString(R.string.kb_add_number_sentence_case)
        requireView().findViewById<KBTextInputLayout>(R.id.kb_add_contact_input_layout).setHint(mPresenter.phoneNumberValue)
        // The info text is set here but hidden. clearPhoneFields makes it visible later.
        requireView().findViewById<TextView>(R.id.kb_add_contact_info_text_view).text = getString(R.string.kb_mobile_verification_info_text)
        requireView().findViewById<TextView>(R.id.kb_add_contact_info_text_view).visibility = View.GONE
        requireView().findViewById<SwitchCompat>(R.id.kb_preferred_switch).visibility = if (isPreferred) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.section_divisor).visibility = if (isPreferred) View.VISIBLE else View.GONE

        // Clicks go through the companion's submitNumber, which ignores the clicked view.
        requireView().findViewById<Button>(R.id.kb_add_contact_button).setOnClickListener { view -> submitNumber(this, view) }
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a first start savedInstanceState is null, and it is passed to
        // StateBundleHelper.getState as is.
        mPresenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    /**
     * Shows the message as the input layout's error only when it is non-empty. An empty message
     * leaves any earlier error showing.
     */
    override fun setPhoneNumberType(errorMessage: String) {
        if (!StringUtils.isEmpty(errorMessage)) {
            requireView().findViewById<KBTextInputLayout>(R.id.kb_add_contact_input_layout).error = errorMessage
        }
    }

    /**
     * Reads the switch's checked state even when the switch is hidden because the number is not
     * preferred.
     */
    override fun isPreferredPhone(): Boolean {
        return requireView().findViewById<SwitchCompat>(R.id.kb_preferred_switch).isChecked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_contact, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The tracked screen name comes from the presenter's phoneNumber value.
     */
    override fun getScreenName(): String {
        return mPresenter.phoneNumber
    }

    /**
     * The flag enables or disables the add button. It does not touch the preferred switch.
     */
    override fun setPhonePreferred(show: Boolean) {
        requireView().findViewById<Button>(R.id.kb_add_contact_button).isEnabled = show
    }

    /**
     * Only reveals the info text hidden in onViewCreated. The edit text is left unchanged.
     */
    override fun clearPhoneFields() {
        requireView().findViewById<TextView>(R.id.kb_add_contact_info_text_view).visibility = View.VISIBLE
    }

    override val phoneNumberInput: String get() {
        return requireView().findViewById<TextInputEditText>(R.id.kb_add_contact_edit_text).text.toString()
    }

    /**
     * Sets the given text as the content description of the layout with id
     * kb_add_email_relative_layout.
     */
    override fun showPhoneError(contentDescription: String) {
        requireView().findViewById<RelativeLayout>(R.id.kb_add_email_relative_layout).contentDescription = contentDescription
    }

    /**
     * Passes the new number to the host bound in onAttach.
     */
    override fun showPhoneNumber(newPhoneNumberDataModel: ContactDetails.PhoneNumbersDataModel) {
        mAddPhoneNumberInteraction.onPhoneNumberAdded(newPhoneNumberDataModel)
    }

    /**
     * The hosting context must implement this to receive the added number.
     */
    interface AddPhoneNumberInteraction {
        fun onPhoneNumberAdded(phoneNumberDataModel: ContactDetails.PhoneNumbersDataModel)
    }

    companion object {

        /**
         * Each key is built from this class plus a suffix. newInstance and onCreate both read the
         * keys through the getters below, so the two stay in step.
         */
        private val PHONE_NUMBER_RULE_KEY = AppUtils.makeExtraName(AddPhoneNumberFragment::class.java, "extra-phone-number-validation-rule")
        private val EXISTING_PHONE_NUMBERS_KEY = AppUtils.makeExtraName(AddPhoneNumberFragment::class.java, "extra-existing-user-phone-numbers-dm")
        private val PHONE_NUMBER_TYPE_KEY = AppUtils.makeExtraName(AddPhoneNumberFragment::class.java, "extra-phone-number-type")
        private val IS_BUSINESS_KEY = AppUtils.makeExtraName(AddPhoneNumberFragment::class.java, "extra-is-business")

        /**
         * Packs the existing numbers, the validation rule, the type and the business flag into the
         * arguments that onCreate reads back.
         */
        fun newInstance(phoneNumbersList: ArrayList<ContactDetails.PhoneNumbersDataModel>, phoneNumberValidationRule: ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules, type: String, isBusiness: Boolean): AddPhoneNumberFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(getPhoneNumbersListKey(), phoneNumbersList)
            bundle.putParcelable(getPhoneNumberRuleArgKey(), phoneNumberValidationRule)
            bundle.putString(getTypeArgKey(), type)
            bundle.putBoolean(getIsBusinessArgKey(), isBusiness)
            val fragment = AddPhoneNumberFragment()
            fragment.arguments = bundle
            return fragment
        }

        private fun submitNumber(fragment: AddPhoneNumberFragment, view: View?) {
            fragment.mPresenter.showPhoneNumbers()
        }

        fun getPhoneNumbersListKey(): String {
            return EXISTING_PHONE_NUMBERS_KEY
        }

        fun getIsBusinessArgKey(): String {
            return IS_BUSINESS_KEY
        }

        fun getPhoneNumberRuleArgKey(): String {
            return PHONE_NUMBER_RULE_KEY
        }

        fun getTypeArgKey(): String {
            return PHONE_NUMBER_TYPE_KEY
        }
    }
}
