/*
 * Shows one organization's contact details and opens a separate activity to edit them. On a fresh
 * start it passes the organization from the navigation arguments to the injected presenter. When
 * showContactDetails is called, it starts the edit activity with that organization's data. It also
 * watches three Boolean results held in navigation saved state, keyed by GalteTor events, and only
 * a validated true makes the presenter continue to the details. The system back press and the
 * toolbar arrow both go through dismissPrompt, which moves up one navigation level.
 */
package nz.co.sytevio.mobile.ui.settings.businessdetails.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.authenticated.AuthenticatedViewModel
import app.base2.FingerprintScreen
import businessdetails.ContactDetailsView
import businessdetails.OrganizationDetailsView
import app.ui.extensions.getSavedStateValue as getLiveState
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setSavedStateValue as setLiveState
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import app.settings.injectors.BusinessContactDetailsFragmentArgs
import app.settings.injectors.BusinessContactDetailsFragmentDirections
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.personaldetails.EditContactDetailsActivity
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.ContactDetailsFragment
import app.analytics3.AnalyticsEvent2

class BusinessContactDetailsFragment : ContactDetailsFragment(), ContactDetailsView, FingerprintScreen {

    @Inject
    lateinit var contactDetailsPresenter: OrganizationDetailsView

    private val viewModel: AuthenticatedViewModel by activityViewModels()

    val navArgs: BusinessContactDetailsFragmentArgs by navArgs()

    override val presenter: OrganizationDetailsView get() = contactDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is already set if the base class's
        // onCreate reads it. Reading an uninjected lateinit field would throw.
        getScreenInjector().injectBusinessContactDetails(this)
        super.onCreate(savedInstanceState)

        // After recreation, savedInstanceState is non-null, so the details are not pushed to the
        // presenter a second time.
        if (savedInstanceState == null) {
            val organizationsDataModel = navArgs.organizationDataModel
            contactDetailsPresenter.showDetails(organizationsDataModel)
        }
    }

    override fun showContactDetails(
        contactDetailsToEdit: ContactDetails,
        organizationsDataModel: OrganizationsDataModel,
        contactKey: String?
    ) {
        // activity is null while the fragment is detached, and in that case no edit screen is
        // started.
        activity?.let {
            // The intent is marked as a BUSINESS edit, and the organization's name is passed as
            // its last argument.
            val intent = EditContactDetailsActivity.createEditIntent(
                it,
                contactDetailsToEdit,
                contactKey,
                organizationsDataModel,
                EditContactDetailsActivity.EditContact.BUSINESS,
                organizationsDataModel.name
            )
            startActivity(intent)
        }
    }

    /**
     * Each read of this property also registers the back-press handler before it returns the bound
     * toolbar.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return binding.toolbar
    }

    fun isHomeEnabled(): Boolean {
        return false
    }

    override fun dismissPrompt() {
        findNavController().navigateUp()
    }

    override fun clearList() {
        navigateToDirection(BusinessContactDetailsFragmentDirections.actionBusinessContactDetailsFragmentToGaltetorFragment(true, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(R.string.kb_business_details_cc)
        setupToolbar()
        observeStates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "View Business Contact Details"
    }

    private fun observeStates() {
        // A null LiveData skips registration because of the safe call. Observers are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed and are added again with the
        // next view.
        getLiveState<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAccountBlockedEvent)?.observe(viewLifecycleOwner) {
            reloadOnChange(it)
        }

        getLiveState<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerFailedEvent)?.observe(viewLifecycleOwner) {
            ignoreChange(it)
        }

        getLiveState<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent)?.observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun handleResult(validated: Boolean?) {
        if (validated == true) {
            // The result is reset to null before the action waiting on the answer runs, so a later
            // re-delivery of the same value does not run it again. False and null run nothing.
            setLiveState<Boolean?>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent, null)
            presenter.navigateToDetails()
        }
    }

    private fun reloadOnChange(changed: Boolean?) {
        // Runs for every emitted value, whatever it is
        viewModel.hideBottomNavigation()
    }

    private fun ignoreChange(changed: Boolean?) {
        // Nothing to do for this result
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setupWithNavController(this)
        // A Toolbar keeps only one navigation click listener, so this one, set after
        // setupWithNavController, is the one that runs when the arrow is tapped.
        toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    private fun onNavigationClick(it: View?) {
        dismissPrompt()
    }
}
