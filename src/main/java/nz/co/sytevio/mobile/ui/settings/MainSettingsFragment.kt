/*
 * Shows the settings screen and hands each row tap to an injected SettingsPresenter, which answers
 * through ViewListener callbacks that navigate, start WhatsNewActivity or toggle the progress
 * overlay. onCreate injects dependencies, then calls presenter.onCreate and attachView.
 * onViewCreated sets up the toolbar, hides rows according to resource flags and introduction
 * state, wires the click listeners and shows the version name. Presenter state goes into the saved
 * bundle through StateBundleHelper and is restored in onViewStateRestored. The presenter's
 * onResume and onStop follow the fragment's resume and pause.
 */
package nz.co.sytevio.mobile.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.settings.SettingsPresenter as MainSettingsContract
import databinding.MainSettingsBinding
import app.device.ClientProvider
import transactions.AlertDialogHelper
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import app.settings.navigation.MainSettingsFragmentDirections
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.authentication.WhatsNewActivity
import nz.co.sytevio.mobile.ui.viewBinding
import app.settings.SettingsPresenter
import app.banking.repository.IntroductionSource
import app.support.AppUtils
import app.support.StateBundleHelper

/**
 * The MainSettingsFragment is responsible for showing all the settings of the user.
 */
class MainSettingsFragment : TrackedBaseFragment(), MainSettingsContract.ViewListener {

    /**
     * Only used for the version name shown in versionText.
     */
    @Inject lateinit var deviceProperties: ClientProvider
    @Inject lateinit var mainSettingsPresenter: SettingsPresenter
    /**
     * Read only by updateWhatsNewVisibility.
     */
    @Inject lateinit var whatsNewItemRepository: IntroductionSource
    @Inject lateinit var alertDialogHelper: AlertDialogHelper

    private val binding by viewBinding(MainSettingsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter calls must follow injection, since the lateinit fields throw before they are
        // set.
        screenInjector.injectMainSettings(this)
        mainSettingsPresenter.onCreate()
        mainSettingsPresenter.attachView(this)
    }

    /**
     * Hides the overlay first so the unexpected-error dialog isn't shown over a spinner.
     */
    override fun dismissDialog() {
        hideProgress()
        AppUtils.showUnexpectedError(alertDialogHelper)
    }

    /**
     * Hides the logout button and the error banner's divider.
     */
    override fun showErrorMessage() {
        binding.logoutButton.visibility = View.GONE
        binding.errorBanner.divisor.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The presenter's onStop is tied to onPause here, pairing with onResume below.
        mainSettingsPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        mainSettingsPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state is stored through StateBundleHelper and read back the same way in
        // onViewStateRestored.
        StateBundleHelper.putState(mainSettingsPresenter.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Each visibility update runs on every view creation, so a changed resource or
        // introduction state takes effect when the view is rebuilt.
        updateWhatsNewVisibility()
        updateOtnVisibility()
        updateUrbanAirshipVisibility()
        setClickListeners()
        binding.versionText.text = deviceProperties.versionName
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mainSettingsPresenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    private fun updateUrbanAirshipVisibility() {
        // Shown if either flag is true; only when both are false are accountRow and the Urban
        // Airship divider hidden. Nothing is made visible here, so otherwise the layout default
        // stays.
        val shouldShowUaRow = resources.getBoolean(R.bool.kb_urban_airship_enabled)
                || resources.getBoolean(R.bool.kb_urban_airship_simulated)
        if (!shouldShowUaRow) {
            binding.accountRow.visibility = View.GONE
            binding.urbanAirshipRow.divisor.visibility = View.GONE
        }
    }

    /**
     * Each row calls one fixed presenter method; which ViewListener callback follows is decided by
     * the presenter.
     */
    private fun onProfileClick() = mainSettingsPresenter.onSaveQuestions()
    private fun onLogoutClick() = mainSettingsPresenter.onCancel()
    private fun onBusinessClick() = mainSettingsPresenter.onShowAlert()
    private fun onAccountClick() = mainSettingsPresenter.onFinish()
    private fun onHelpClick() = mainSettingsPresenter.onRetry()
    private fun onSettingsClick() = mainSettingsPresenter.onAddQuestion()
    private fun onAboutClick() = mainSettingsPresenter.onSuccess()
    private fun onBankingClick() = mainSettingsPresenter.onNextStep()

    private fun setClickListeners() {
        binding.profileRow.setOnClickListener { onProfileClick() }
        binding.logoutButton.setOnClickListener { onLogoutClick() }
        binding.businessRow.setOnClickListener { onBusinessClick() }
        binding.accountRow.setOnClickListener { onAccountClick() }
        binding.helpRow.setOnClickListener { onHelpClick() }
        binding.settingsRow.setOnClickListener { onSettingsClick() }
        binding.aboutRow.setOnClickListener { onAboutClick() }
        binding.bankingRow.setOnClickListener { onBankingClick() }
    }

    /**
     * The navigation callbacks each go to one fixed destination through navigateToDirection.
     */
    override fun openSecuritySettings() {
        navigateToDirection(MainSettingsFragmentDirections.toSecuritySettings())
    }

    override fun hideProgress() {
        AppUtils.setVisibleAnimated(binding.progressOverlay, false)
    }

    override fun showDisplayDialog() {
        navigateToDirection(MainSettingsFragmentDirections.toPersonalDetailsOptions())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_settings, container, false)
    }

    override fun showNoOrganizations() {
        navigateToDirection(MainSettingsFragmentDirections.toTravelNotices())
    }

    override fun openDisplaySettings() {
        navigateToDirection(MainSettingsFragmentDirections.toDisplaySettings())
    }

    /**
     * The overlay is hidden before navigating so it doesn't remain when the user returns.
     */
    override fun showOrganization(businessDataModel: OrganizationsDataModel) {
        hideProgress()
        navigateToDirection(MainSettingsFragmentDirections.toBusinessContactDetails(businessDataModel))
    }

    /**
     * Starts WhatsNewActivity as a separate activity instead of a navigation destination.
     */
    override fun showFailure() {
        startActivity(Intent(requireContext(), WhatsNewActivity::class.java))
    }

    override fun showConfirmation() {
        navigateToDirection(MainSettingsFragmentDirections.toQuataTro())
    }

    override fun showProgress() {
        AppUtils.setVisibleAnimated(binding.progressOverlay, true)
    }

    /**
     * The list is copied into an array to be passed as a navigation argument.
     */
    override fun showOrganizations(businessDataModelList: ArrayList<OrganizationsDataModel>) {
        hideProgress()
        navigateToDirection(
            MainSettingsFragmentDirections.toBusinessList(
                businessDataModelList.toTypedArray()
            )
        )
    }

    override fun showSuccess() {
        navigateToDirection(MainSettingsFragmentDirections.toNotificationSettings())
    }

    override fun setStatusIcon(imageMarkRes: Int) {
        // Sets only the end drawable; the zeros clear the start, top and bottom drawables.
        binding.businessRow.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageMarkRes, 0)
    }

    private fun updateOtnVisibility() {
        val showOtn = resources.getBoolean(R.bool.show_otn)
        with(binding) {
            // Both branches set visibility explicitly, so the result follows the show_otn flag no
            // matter what the layout declares.
            if (showOtn) {
                bankingRow.visibility = View.VISIBLE
                otnRow.divisor.visibility = View.VISIBLE
            } else {
                bankingRow.visibility = View.GONE
                otnRow.divisor.visibility = View.GONE
            }
        }
    }

    private fun updateWhatsNewVisibility() {
        // The row, divider and banner divider are shown only when isIntroductionComplete returns
        // true.
        val whatsNewVisibility = if (whatsNewItemRepository.isIntroductionComplete()) View.VISIBLE else View.GONE
        binding.aboutRow.visibility = whatsNewVisibility
        binding.whatsNewRow.divisor.visibility = whatsNewVisibility
        binding.whatsNewBanner.divisor.visibility = whatsNewVisibility
        binding.whatsNewDivider.visibility = whatsNewVisibility
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setupWithNavController(this@MainSettingsFragment)
            // Set after setupWithNavController so this back arrow is the icon that remains.
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun getScreenName(): String? = "Settings"
}
