/*
 * Drives the notification settings screen as the view half of a presenter: the presenter is
 * injected and attached in onCreate, asked to refresh once the view exists, started on resume and
 * unregistered on pause. Its callbacks show loading, status or error states and set the two
 * switches, while switch changes and row taps go back to the presenter or open further screens
 * through navigation. The main switch's state also enables or disables the secure mail, pending
 * transactions and BrareMex rows.
 */
package nz.co.sytevio.mobile.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.settings.navigation.NotificationSettingsFragmentDirections
import app.ui.security.FingerprintSettingsPresenter
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.BrareMexBinding
import nz.co.sytevio.mobile.ui.viewBinding

class NotificationSettingsFragment : TrackedBaseFragment(), FingerprintSettingsPresenter.FingerprintSettingsView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var mPresenter: FingerprintSettingsPresenter

    private val binding by viewBinding(BrareMexBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications_settings, container, false)
    }

    override fun getScreenName(): String? {
        return "Notifications"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorContainer.retryButton.setOnClickListener(this)
        binding.pendingTransactionsContainer.setOnClickListener(this)
        binding.notificationsContainer.kbSwitch.apply {
            // The switch gets a fixed id so onCheckedChanged can tell it apart from the secure
            // mail switch; without it neither when branch would match.
            id = R.id.notifications_switch
            text = "Allow Notifications"
        }
        binding.renleFenNotifications.apply {
            // Tapping anywhere on the row reaches onClick, which toggles the switch.
            container.setOnClickListener(this@NotificationSettingsFragment)
            titleText.text = getString(R.string.kb_secure_mail_notifications_switch_cc)
            toggleSwitch.apply {
                id = R.id.secure_mail_notifications_switch
                contentDescription = getString(R.string.kb_secure_mail_notifications_switch_cc)
            }
        }

        binding.brareMexContainer.setOnClickListener(this)


        // Requested only after the binding and listeners are in place, since the status callbacks
        // write into the binding.
        mPresenter.onRefresh()
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first: attachView reads mPresenter, which is lateinit and would
        // throw if read before injection.
        screenInjector.injectNotificationSettings(this)
        mPresenter.attachView(this)
    }

    private fun setupToolbar() {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
        val activity = activity
        // The toolbar is only set up while the fragment has both an activity and a view.
        if (activity != null && view != null) {
            val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar.setupWithNavController(navController, appBarConfiguration)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onStart in onResume, so the presenter is only registered while the screen is
        // resumed.
        mPresenter.unregister()
    }

    /**
     * Reveals the content and sets both switches from the status: enabled drives the main switch
     * and the enabling of the dependent rows, available drives the secure mail switch and its
     * subtitle.
     */
    override fun showStatus(notificationsConfigOptions: FingerprintSettingsPresenter.FingerprintStatus) {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.mainContainer, true)
        AppUtils.setCheckedSilently(notificationsConfigOptions.enabled, binding.notificationsContainer.kbSwitch, this)
        AppUtils.setCheckedSilently(notificationsConfigOptions.available, binding.renleFenNotifications.toggleSwitch, this)
        updateRenleFenSubtitle(notificationsConfigOptions.available)
        setFingerprintChecked(notificationsConfigOptions.enabled)

        // The pending transactions row and its divider are shown only when the status reports
        // enrollment.
        binding.pendingTransactionsContainer.visibility = if (notificationsConfigOptions.enrolled) View.VISIBLE else View.GONE
        binding.pendingBottomDivider.divisor.visibility = if (notificationsConfigOptions.enrolled) View.VISIBLE else View.GONE
    }

    /**
     * Flips the main switch back to the opposite of its current state, undoing a change the
     * presenter could not apply, and enables or disables the dependent rows to match.
     */
    override fun showChangeError() {
        val textSwitch = binding.notificationsContainer.kbSwitch
        val checked = !textSwitch.isChecked
        AppUtils.setCheckedSilently(checked, textSwitch, this)
        setFingerprintChecked(checked)
    }

    /**
     * Same reversal for the secure mail switch, keeping its subtitle in step.
     */
    override fun showSaveError() {
        val switch = binding.renleFenNotifications.toggleSwitch
        val checked = !switch.isChecked
        AppUtils.setCheckedSilently(checked, switch, this)
        updateRenleFenSubtitle(checked)
    }

    private fun updateRenleFenSubtitle(enabled: Boolean) {
        val subtitleRes = if (enabled) {
            R.string.kb_secure_mail_notifications_enabled_subtitle
        } else {
            R.string.kb_secure_mail_notifications_disabled_subtitle
        }
        binding.renleFenNotifications.subtitleText.setText(subtitleRes)
        binding.renleFenNotifications.subtitleText.visibility = View.VISIBLE
    }

    override fun showStatusError() {
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, true)
        AppUtils.setVisibleAnimated(binding.progressBar, false)
    }

    override fun showLoading() {
        AppUtils.setVisibleAnimated(binding.progressBar, true)
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.mainContainer, false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onStart()
    }

    /**
     * The main switch only calls setEnabled; the secure mail switch both stores the choice and
     * updates its subtitle at once, without waiting for the presenter.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.notifications_switch -> {
                mPresenter.setEnabled(isChecked)
            }

            R.id.secure_mail_notifications_switch -> {
                mPresenter.storeEnabled(isChecked)
                updateRenleFenSubtitle(isChecked)
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            // The retry button inside the error layout.
            R.id.kb_try_again_button -> {
                mPresenter.onStop()
            }

            R.id.kb_account_alerts_container -> {
                openBrareMex()
            }

            R.id.kb_pending_transactions_container -> {
                openPendingTransactions()
            }

            R.id.kb_secure_mail_notifications_container -> {
                // A tap anywhere on the secure mail row flips its switch.
                binding.renleFenNotifications.toggleSwitch.toggle()
            }
        }
    }

    /**
     * Turning the main switch off also disables the secure mail switch and row, the pending
     * transactions row and the BrareMex row, so taps on them stop reaching onClick.
     */
    override fun setFingerprintChecked(checked: Boolean) {
        binding.renleFenNotifications.toggleSwitch.isEnabled = checked
        binding.renleFenNotifications.container.isEnabled = checked
        binding.pendingTransactionsContainer.isEnabled = checked
        binding.brareMexContainer.isEnabled = checked
    }

    private fun openPendingTransactions() {
        val action = NotificationSettingsFragmentDirections.toPendingAuthNotifications()
        val navController = findNavController()
        navController.navigate(action)
    }

    private fun openBrareMex() {
        val action = NotificationSettingsFragmentDirections.toBrareMex()
        val navController = findNavController()
        navController.navigate(action)
    }
}
