/*
 * A personal-contact version of the contact list that injects its own presenter, wires the toolbar
 * and back press to one dismiss path, and hides or shows the host activity's bottom navigation
 * based on a navigation argument. It watches three boolean saved-state keys: one hides the bottom
 * bar, one has an empty observer, and a true value on the last reloads details once. It also opens
 * the edit screen for a contact and navigates onward to the GalteTor destination.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics3.AnalyticsEvent2
import app.base2.FingerprintScreen
import app.contactdetails.ContactDetailsNavigationView
import app.support.AppUtils
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setSavedStateValue
import app.ui.extensions.setVisible
import app.ui.extensions.setupWithNavController
import businessdetails.BusinessDetailsView
import businessdetails.ContactDetailsEditView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.settings2.PersonalContactDetailsFragmentArgs
import app.settings2.PersonalContactDetailsFragmentDirections
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.personaldetails.EditContactDetailsActivity
import ui.authenticated.AuthenticatedViewModel
import javax.inject.Inject

class PersonalContactDetailsFragment : ContactDetailsFragment(), ContactDetailsEditView, FingerprintScreen {

    /**
     * Always true.
     */
    val isBackHandled: Boolean
        get() = true

    private val sharedViewModel: AuthenticatedViewModel by activityViewModels()
    val navArgs: PersonalContactDetailsFragmentArgs by navArgs()

    @Inject
    lateinit var contactDetailsPresenter: BusinessDetailsView

    lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate, because the base onCreate calls the
        // presenter, and that reads the lateinit contactDetailsPresenter, which would throw if it
        // were not yet set.
        screenInjector.injectPersonalContactDetails(this)
        super.onCreate(savedInstanceState)
    }

    override val presenter: ContactDetailsNavigationView
        get() = contactDetailsPresenter

    /**
     * Each read of this getter also registers the back-press handler, so back and the toolbar
     * arrow both end in dismissPrompt.
     */
    override val toolbar: Toolbar
        get() {
            setOnBackPressed {
                dismissPrompt()
            }
            return binding.toolbar
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
    }

    override fun getScreenName(): String = "View Personal Contact Details"

    private fun observeViewModel() {
        // Once a value is stored under the blocked key, the shared view model hides the bottom
        // navigation.
        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAccountBlockedEvent)?.observe(viewLifecycleOwner, Observer {
            sharedViewModel.hideBottomNavigation()
        })

        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerFailedEvent)?.observe(viewLifecycleOwner, Observer {
        })

        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent)?.observe(viewLifecycleOwner, Observer { answerAccepted ->
            if (answerAccepted == true) {
                // The key is reset to null before navigating, so a later re-delivery of the stored
                // value does not trigger navigateToDetails a second time.
                setSavedStateValue<Boolean?>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent, null)
                presenter.navigateToDetails()
            }
        })
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(this)
        binding.toolbar.setNavigationOnClickListener { dismissPrompt() }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bottom bar belongs to the host activity. It is kept here so that dismissPrompt can
        // show it again.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)

        // When launchFullScreen is true the bar is hidden; otherwise it is made visible.
        if (navArgs.launchFullScreen) bottomNavigationView.setInvisibleOrGone() // Remove bottom navigation
        else bottomNavigationView.setVisible()
    }

    override fun dismissPrompt() {
        // Guards the case where dismissPrompt runs before onActivityCreated has assigned the
        // field.
        if (::bottomNavigationView.isInitialized) {
            AppUtils.fadeVisibility(bottomNavigationView, true, true)
        }
        findNavController().navigateUp()
    }

    /**
     * Starts the edit screen in personal mode without asking for a result. Nothing happens if the
     * fragment is detached.
     */
    override fun onContactDetailsSaved(contactDetailsToEdit: ContactDetails, contactId: String?, organisationName: String) {
        activity?.let {
            startActivity(EditContactDetailsActivity.createIntent(it,
                contactDetailsToEdit,
                contactId,
                EditContactDetailsActivity.EditContact.PERSONAL,
                organisationName))
        }
    }

    override fun clearList() {
        // Navigates to the GalteTor fragment with both of its flags set to true.
        navigateToDirection(PersonalContactDetailsFragmentDirections.actionToGaltetorFragment(true, true))
    }
}
