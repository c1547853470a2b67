package nz.co.sytevio.mobile.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.settings.navigation.SecuritySettingsFragmentArgs
import app.settings.navigation.SecuritySettingsFragmentDirections
import app.ui.binding.SecuritySettingsBinding
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import events.SecuritySettingsEvent
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import org.greenrobot.eventbus.Subscribe

/**
 * Security settings: security questions, change password, change or enable the PIN, fingerprint login
 * and manage devices. Each row opens the screen that does the work; the rows are refreshed on resume and
 * whenever a [SecuritySettingsEvent] says a setting changed.
 */
class SecuritySettingsFragment : TrackedBaseFragment(), BackPressHandler {

    @Inject lateinit var deviceSettingsProvider: DeviceSettingsProvider

    private var binding: SecuritySettingsBinding? = null

    override fun getScreenName(): String? = "Security Settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.injectSecuritySettings(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_security_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val securityBinding = SecuritySettingsBinding.bind(view)
        binding = securityBinding
        with(securityBinding) {
            toolbar.setupWithNavController(this@SecuritySettingsFragment)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            changeGaltetorButton.setOnClickListener { open(ChangeGaltetorActivity::class.java) }
            changePasswordButton.setOnClickListener { open(ChangePasswordActivity::class.java) }
            changeSecurityCodeButton.setOnClickListener { open(ChangePinActivity::class.java) }
            loginSecurityCodeButton.setOnClickListener { open(EnablePinActivity::class.java) }
            loginFingerprintRow.root.setOnClickListener { open(FingerprintSetupActivity::class.java) }
            manageDevicesButton.setOnClickListener {
                navigateToDirection(SecuritySettingsFragmentDirections.toManageDevicesFragment())
            }
        }
        // Opened full screen (e.g. from the accounts list), the bottom navigation is hidden.
        if (SecuritySettingsFragmentArgs.fromBundle(arguments ?: Bundle()).launchFullScreen) {
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshRows()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Subscribe
    fun onEvent(event: SecuritySettingsEvent) {
        refreshRows()
    }

    /** Change PIN shows while PIN login is in use, enable PIN while it isn't; the switch mirrors fingerprint login. */
    private fun refreshRows() {
        val securityBinding = binding ?: return
        val pinEnabled = deviceSettingsProvider.isOnboardingComplete
        securityBinding.changeSecurityCodeButton.visibility = if (pinEnabled) View.VISIBLE else View.GONE
        securityBinding.loginSecurityCodeButton.visibility = if (pinEnabled) View.GONE else View.VISIBLE
        securityBinding.loginFingerprintRow.toggleSwitch.isChecked = deviceSettingsProvider.isBiometricEnabled
    }

    private fun open(activityClass: Class<*>) {
        startActivity(Intent(requireContext(), activityClass))
    }
}
