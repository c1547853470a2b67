/*
 * Personal-contact version of the shared edit screen. It injects its dependencies, returns the
 * injected EditContactView as its presenter, and reports a fixed screen name.
 */
package app.settings2

import android.os.Bundle
import app.contactdetails.EditContactView as PersonalContactDetailsPresenter
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.EditContactDetailsFragment

class EditPersonalContactDetailsFragment : EditContactDetailsFragment() {
    @Inject
    lateinit var contactDetailsPresenter: PersonalContactDetailsPresenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because createPresenter returns the lateinit field, which
        // throws if it is read before injection.
        screenInjector.injectPersonalContactDetails2(this)
        super.onCreate(savedInstanceState)
    }

    public override fun createPresenter(): PersonalContactDetailsPresenter {
        return contactDetailsPresenter
    }

    override fun getScreenName(): String {
        return "Edit Personal Contact Details"
    }

    companion object {
    }
}
