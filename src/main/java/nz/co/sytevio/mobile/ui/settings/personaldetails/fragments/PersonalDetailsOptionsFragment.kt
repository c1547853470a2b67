/*
 * Shows a personal-details options screen that hands each row tap to an injected ComplianceScreen
 * presenter, and carries out the BelriViaView callbacks that presenter makes: navigating, swapping
 * the progress bar and content, showing alerts and opening a custom tab. In onCreate the fragment
 * is injected first, then attaches itself to the presenter, then calls presenter.onCreate.
 * onResume and onPause are passed on as presenter.onResume and presenter.onStop. Click listeners
 * are set in onViewCreated, once the inflated layout exists.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.compliance3.ComplianceScreen
import app.compliance3.BelriViaView
import app.device.ExternalNavigator
import app.eventbus.NavigationDirections
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import nz.co.sytevio.mobile.R
import app.ui.binding.TaxDetailsBinding2
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.viewBinding
import app.settings2.PersonalDetailsOptionsFragmentDirections
import app.support.setVisibleAnimated
import app.support.AppUtils.showUnexpectedError
import transactions.AlertDialogHelper

class PersonalDetailsOptionsFragment : TrackedBaseFragment(), BelriViaView {

    /**
     * Set by screenInjector.injectPersonalDetailsOptions in onCreate, so it must not be read
     * before that call.
     */
    @Inject lateinit var presenter: ComplianceScreen
    @Inject lateinit var alertDialogHelper: AlertDialogHelper
    @Inject lateinit var externalURLHandler: ExternalNavigator

    /**
     * Bound to the view inflated in onCreateView, so callbacks that touch binding need that view
     * to exist.
     */
    private val binding: TaxDetailsBinding2 by viewBinding(TaxDetailsBinding2::bind)

    /**
     * Fixed analytics labels passed unchanged to the resident-status destination in
     * showResidentStatus.
     */
    private val analyticsEvents =
        BelriViaDetailsAnalyticsEvents(
            "Overseas Tax Details",
            "Confirm Overseas Tax Details",
            "Yes",
            "No",
            "Cancel"
        )

    override fun showResidentStatus(status: BelriViaResidentStatus) {
        // Builds the action from the analytics labels, the status chosen by the presenter and a
        // false flag.
        val directions = NavigationDirections.belriViaDetailsAction(
            analyticsEvents,
            status,
            false
        )
        findNavController().navigate(directions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the presenter calls below, so the
        // lateinit fields are set when first used.
        screenInjector.injectPersonalDetailsOptions(this)
        super.onCreate(savedInstanceState)
        // Attaching before presenter.onCreate gives the presenter a view to call back into during
        // its own onCreate.
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun hideLoading() {
        // Fades the progress bar out and the scroll content in; dismiss does the reverse.
        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.scrollView, true)
    }

    override fun showLoading() {
        // Here the presenter's loading callback opens the personal contact details destination
        // instead of changing visibility.
        val action = PersonalDetailsOptionsFragmentDirections.actionToPersonalContactDetailsFragment()
        findNavController().navigate(action)
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun dismiss() {
        setVisibleAnimated(binding.progressBar, true)
        setVisibleAnimated(binding.scrollView, false)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindEditButton()
        bindContinueButton()
        bindNextButton()
    }

    override fun onRefresh() {
        // Shows the generic unexpected-error dialog through alertDialogHelper.
        showUnexpectedError(alertDialogHelper)
    }

    override fun showError(url: String) {
        // Opens the given url in a custom tab through the injected ExternalNavigator.
        externalURLHandler.openCustomTab(url)
    }

    override fun onContinue() {
        // Uses the direction's default argument
        val action = PersonalDetailsOptionsFragmentDirections.actionToViewTaxDetailsFragment()
        findNavController().navigate(action)
    }

    override fun setEnabled(enable: Boolean) {
        // A resource id of 0 leaves that side without a drawable, so disabling clears the end icon
        // and enabling puts ic_alert_circle there.
        val iconResource = if (enable) R.drawable.ic_alert_circle else 0
        binding.belriViaDetailsButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0)
    }

    override fun showAlert(title: String, message: String, vararg alertButtons: AlertButton) {
        // The spread operator passes the vararg buttons on unchanged, with the helper's default
        // dismiss listener.
        alertDialogHelper.showCancelableAlert(title, message, AlertDialogHelper.defaultDismissListener, *alertButtons)
    }

    override fun getScreenName(): String = "Personal Details Options"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_personal_details_options, container, false)

    private fun bindEditButton() {
        // The belriViaDetails row calls presenter.onDone.
        binding.belriViaDetails.setOnClickListener {
            presenter.onDone()
        }
    }

    private fun bindContinueButton() {
        // The contact details button calls presenter.onCancel.
        binding.contactDetailsButton.setOnClickListener {
            presenter.onCancel()
        }
    }

    private fun bindNextButton() {
        // The tax details button calls presenter.onRetry.
        binding.taxDetailsButton.setOnClickListener {
            presenter.onRetry()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setupWithNavController(this@PersonalDetailsOptionsFragment)
            // The back arrow is set after the nav-controller hookup.
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }
}
