/*
 * Opens a screen that edits either personal or business contact details. The EditContact value in
 * the intent picks both the fragment class and the title. Callers build the intent with
 * createIntent, or with createEditIntent, which also adds an organization. On first creation,
 * onCreate instantiates the chosen fragment and copies the contact, organization and navigate-to
 * extras into its arguments. The fragment closes the screen by calling onFinishRequested.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.base2.ToolbarActivity
import app.settings2.EditBusinessContactDetailsFragment as BusinessContactDetailsFragment2
import app.settings2.EditPersonalContactDetailsFragment as PersonalContactDetailsFragment2
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.EditContactDetailsFragment
import app.support.AppUtils

class EditContactDetailsActivity : ToolbarActivity(), EditContactDetailsFragment.ActivityCallback {
    /**
     * Each constant pairs a fragment class with a title string resource. The class is created
     * reflectively with newInstance, so it needs a public no-argument constructor.
     */
    enum class EditContact(val mFragmentClass:Class<out Fragment>, val mTitleRes:Int) {
        PERSONAL(PersonalContactDetailsFragment2::class.java, R.string.kb_edit_contact_details),
        BUSINESS(BusinessContactDetailsFragment2::class.java, R.string.kb_edit_business_details)
    }

    /**
     * Extras the caller left out become null entries; the organization is present only when the
     * intent came from createEditIntent.
     */
    private fun buildFragmentArgs() = Bundle().apply {
        putParcelable(EditContactDetailsFragment.extraContactDetails, intent.getParcelableExtra(EditContactDetailsFragment.extraContactDetails))
        putParcelable(EditContactDetailsFragment.extraBusinessOrganization, intent.getParcelableExtra(EditContactDetailsFragment.extraBusinessOrganization))
        putString(EditContactDetailsFragment.extraNavigateTo, intent.getStringExtra(EditContactDetailsFragment.extraNavigateTo))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callers must put an EditContact under this key, as both factory methods do; otherwise
        // the non-null cast throws.
        val contactType = intent.getSerializableExtra(getEditContactExtraKey()) as EditContact

        setTitle(contactType.mTitleRes)
        // Uses the organisation name that createIntent always stores.
        setToolbarSubtitle(intent.getStringExtra(EditContactDetailsFragment.extraOrganisationName))

        // Skipped on recreation, because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            showFragment(R.id.container, contactType.mFragmentClass.newInstance().apply { arguments = buildFragmentArgs() }, false, true)
        }
    }

    override fun onFinishRequested() {
        finish()
    }

    companion object {

        /**
         * The key name is derived from EditContactDetailsFragment's class rather than this
         * activity's class.
         */
        private val editContactExtraKey: String = AppUtils.makeExtraName(EditContactDetailsFragment::class.java, "extra-edit-contact")

        fun getEditContactExtraKey(): String = editContactExtraKey

        /**
         * Builds the same intent as createIntent, then adds the organization for the
         * business-details path.
         */
        fun createEditIntent(
                activity: Activity,
                contactDetailsToEdit: ContactDetails,
                addContactPurpose: String?,
                organization: OrganizationsDataModel,
                editContact: EditContact,
                organisationName: String
        ): Intent {
            return createIntent(activity, contactDetailsToEdit, addContactPurpose, editContact, organisationName).apply {
                // The cast picks the Parcelable overload of putExtra, matching the
                // getParcelableExtra read in buildFragmentArgs.
                putExtra(EditContactDetailsFragment.extraBusinessOrganization, organization as Parcelable)
            }
        }

        fun createIntent(
                activity: Activity,
                contactDetailsToEdit: ContactDetails,
                addContactPurpose: String?,
                editContact: EditContact,
                organisationName: String
        ): Intent =
                Intent(activity, EditContactDetailsActivity::class.java).apply {
                    putExtra(EditContactDetailsFragment.extraContactDetails, contactDetailsToEdit)
                    putExtra(EditContactDetailsFragment.extraNavigateTo, addContactPurpose)
                    // Enum values are Serializable, which is why onCreate reads this one back with
                    // getSerializableExtra.
                    putExtra(getEditContactExtraKey(), editContact)
                    putExtra(EditContactDetailsFragment.extraOrganisationName, organisationName)
                }
    }
}
