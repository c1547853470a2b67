/*
 * Specializes the shared contact-details edit screen for a business organization. The injected
 * OrganizationDetailsView is the presenter that createPresenter returns, and on first creation it
 * also receives the organization read from the fragment arguments. Intents built for adding a
 * contact are marked as business ones, and the root view gets a business-specific accessibility
 * description.
 */
package app.settings2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.contactdetails.OrganizationDetailsView
import app.ui.extensions.getParcelableOrThrow
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.EditContactDetailsFragment
import nz.co.sytevio.mobile.ui.settings.personaldetails.AddContactActivity

class EditBusinessContactDetailsFragment : EditContactDetailsFragment() {
    @Inject
    lateinit var contactDetailsPresenter: OrganizationDetailsView

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because contactDetailsPresenter is lateinit and both
        // createPresenter and the block below read it.
        screenInjector.injectBusinessContactDetails2(this)
        super.onCreate(savedInstanceState)

        // The organization is pushed only on first creation, so a recreated fragment does not push
        // it to the presenter again.
        if (savedInstanceState == null) {
            val organizations = requireArguments().getParcelableOrThrow<OrganizationsDataModel>(
                EditContactDetailsFragment.extraBusinessOrganization
            )
            contactDetailsPresenter.showOrganization(organizations)
        }
    }

    override fun createAddContactIntent(
        validationRules: ContactDetailsValidationRulesResponse.ValidationRules?,
        purpose: String
    ): Intent {
        val intent = super.createAddContactIntent(validationRules, purpose)
        // Keeps the base class's intent and only adds the business flag, so AddContactActivity
        // treats the new contact as a business one.
        intent.putExtra(AddContactActivity.EXTRA_IS_BUSINESS, true)
        return intent
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setContentDescription(getString(R.string.kb_edit_business_details_cc))
    }

    public override fun createPresenter(): OrganizationDetailsView {
        return contactDetailsPresenter
    }

    override fun getScreenName(): String {
        return "Edit Business Contact Details"
    }

    companion object {
    }
}
