/*
 * Hosts one add-contact screen, chosen by the purpose extra: an email form, a phone number form of
 * a given type, or an address search. onCreate reads its settings from the launch intent's extras,
 * or from saved state when the intent carries none, sets the title and, on first creation only,
 * adds the matching fragment. Each fragment reports back through one of three interaction
 * callbacks, which put the new item into a result intent under EditContactDetailsFragment's keys
 * and finish with RESULT_OK. The same keys are written back in onSaveInstanceState.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails;

import android.content.Intent;
import android.os.Bundle;

import addphone.ui.AddPhoneNumberFragment;

import app.settings2.SearchAddressesFragment;

import app.base2.BaseFragment;
import app.base2.TrackedBaseFragment;
import app.base2.ToolbarActivity;

import app.support.AppUtils;
import app.support.VerificationTypes;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse;
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.AddEmailFragment;
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.EditContactDetailsFragment;

public class AddContactActivity extends ToolbarActivity implements AddEmailFragment.AddEmailInteraction,
        AddPhoneNumberFragment.AddPhoneNumberInteraction,
        SearchAddressesFragment.SearchAddressesInteraction {

    /**
     * Key names come from keyFor with a class and a suffix; the last four use AddEmailFragment as
     * the class, so callers must pass these constants rather than building keys themselves.
     */
    public static final String EXTRA_PURPOSE = AppUtils.keyFor(AddContactActivity.class, "extra-purpose");
    public static final String EXTRA_PHONE_NUMBER_TYPE = AppUtils.keyFor(AddContactActivity.class, "extra-phone-number-type");
    public static final String EXTRA_VALIDATION_RULES = AppUtils.keyFor(AddContactActivity.class, "extra-validation-rules");
    public static final String EXTRA_CONTACT_DETAILS = AppUtils.keyFor(AddEmailFragment.class, "extra-contact-details");
    public static final String EXTRA_IS_PHYSICAL_ADDRESS = AppUtils.keyFor(AddEmailFragment.class, "extra-is-physical-address");
    public static final String EXTRA_USE_FOR_POSTAL = AppUtils.keyFor(AddEmailFragment.class, "extra-use-for-postal");
    public static final String EXTRA_IS_BUSINESS = AppUtils.keyFor(AddEmailFragment.class, "extra-is-business");

    /**
     * Launch settings, filled in onCreate and written back out in onSaveInstanceState.
     */
    private String purpose;
    private String phoneNumberType;
    private ContactDetailsValidationRulesResponse.ValidationRules validationRules;
    private ContactDetails contactDetails;
    private boolean isPhysicalAddress;
    private boolean useForPostal;
    private boolean isBusiness;

    @Override
    public void saveEmail(ContactDetails.EmailAddressesDataModel email) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EditContactDetailsFragment.Companion.getExtraNewEmail(), email);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onAddressSelected(ContactDetails.AddressDataModel address) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EditContactDetailsFragment.Companion.getExtraNewAddress(), address);
        // useForPostal is not chosen on this screen; the value given at launch is passed through
        // with the address.
        resultIntent.putExtra(EditContactDetailsFragment.Companion.getExtraUseForPostal(), useForPostal);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onPhoneNumberAdded(ContactDetails.PhoneNumbersDataModel phoneNumber) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EditContactDetailsFragment.Companion.getExtraNewPhoneNumber(), phoneNumber);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void showContentFragment() {

        TrackedBaseFragment contentFragment = null;

        // Example: purpose ADD_PHONE_NUMBER with type Work yields an AddPhoneNumberFragment built
        // from the existing phone numbers and rules. With a null type, or a purpose that matches
        // no case, no fragment is added and the container stays empty.
        switch (purpose) {
            case "ADD_EMAIL":
                // ADD_EMAIL dereferences both contactDetails and validationRules, so both extras
                // must be supplied for this purpose.
                contentFragment = AddEmailFragment.Companion.newInstance(contactDetails.getEmailAddresses(), validationRules.getEmailAddressRule(), isBusiness);
                break;

            case "ADD_PHONE_NUMBER":

                if (phoneNumberType != null) {
                    contentFragment = AddPhoneNumberFragment.Companion.newInstance(contactDetails.getPhoneNumbers(),
                            validationRules.getPhoneNumberRules(),
                            phoneNumberType,
                            isBusiness);
                }
                break;

            case "ADD_ADDRESS":
                // Address search needs neither contactDetails nor validationRules.
                contentFragment = SearchAddressesFragment.Companion.newInstance(isPhysicalAddress, isBusiness);
                break;

            default:
                break;
        }

        if (contentFragment != null) {
            addContentFragment(contentFragment);
        }
    }

    private void updateTitle() {
        switch (purpose) {
            case "ADD_EMAIL":
                setTitle(R.string.kb_add_email);
                break;

            case "ADD_PHONE_NUMBER":
                if (phoneNumberType != null) {
                    // Type values other than Home, Work and Mobile leave the title unset.
                    switch (phoneNumberType) {
                        case "Home":
                            setTitle(R.string.kb_add_home_number);
                            break;
                        case "Work":
                            setTitle(R.string.kb_add_work_number);
                            break;
                        case "Mobile":
                            setTitle(R.string.kb_add_mobile_number);
                            break;
                    }
                }
                break;

            case "ADD_ADDRESS":
                setTitle(R.string.kb_add_address);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;
        // Intent extras survive recreation, so when the activity was launched with extras they win
        // over saved state; savedInstanceState is read only for a launch without extras.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        AppUtils.checkNotNull(bundle);

        // Both string values pass through VerificationTypes validation before the switches use
        // them.
        purpose = VerificationTypes.Companion.validatePurpose(bundle.getString(EXTRA_PURPOSE));
        contactDetails = bundle.getParcelable(EXTRA_CONTACT_DETAILS);
        phoneNumberType = VerificationTypes.Companion.validatePhoneNumberType(bundle.getString(EXTRA_PHONE_NUMBER_TYPE));
        validationRules = bundle.getParcelable(EXTRA_VALIDATION_RULES);
        isPhysicalAddress = bundle.getBoolean(EXTRA_IS_PHYSICAL_ADDRESS);
        useForPostal = bundle.getBoolean(EXTRA_USE_FOR_POSTAL);
        isBusiness = bundle.getBoolean(EXTRA_IS_BUSINESS);

        // The title is set on every creation, while the fragment is added only on the first.
        updateTitle();

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showContentFragment();
        }
    }

    private void addContentFragment(BaseFragment fragment) {
        showFragment(getContentLayoutId(), fragment, false, true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.id.container;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys as the launch extras, so onCreate reads either source through one
        // code path.
        outState.putString(EXTRA_PURPOSE, purpose);
        outState.putBoolean(EXTRA_IS_PHYSICAL_ADDRESS, isPhysicalAddress);
        outState.putBoolean(EXTRA_USE_FOR_POSTAL, useForPostal);
        outState.putBoolean(EXTRA_IS_BUSINESS, isBusiness);
        outState.putString(EXTRA_PHONE_NUMBER_TYPE, phoneNumberType);
        outState.putParcelable(EXTRA_VALIDATION_RULES, validationRules);
        outState.putParcelable(EXTRA_CONTACT_DETAILS, contactDetails);
    }
}
