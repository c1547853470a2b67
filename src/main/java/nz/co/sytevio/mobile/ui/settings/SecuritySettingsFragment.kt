package nz.co.sytevio.mobile.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.support.AppUtils
import app.ui.security.FingerprintLoginPresenter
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
class SecuritySettingsFragment : TrackedBaseFragment(), BackPressHandler, FingerprintLoginPresenter.FingerprintLoginView {

    @Inject lateinit var deviceSettingsProvider: DeviceSettingsProvider

    @Inject lateinit var presenter: FingerprintLoginPresenter

    /** The PIN-use switch, turned by the customer: Security/EnablePINUse. */
    private val pinUseListener = CompoundButton.OnCheckedChangeListener { _, checked -> presenter.applyFingerprintChange(checked) }

    /** The fingerprint switch: on sets fingerprint login up (its key and the bank's copy), off switches it off at the bank. */
    private val fingerprintListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (checked) open(FingerprintSetupActivity::class.java) else presenter.setFingerprintEnabled(false)
    }

    /** The log-out switch: Security/EnableBackgroundEventLogout; on, the session ends when the app is left. */
    private val logoutListener = CompoundButton.OnCheckedChangeListener { _, checked -> presenter.applyLoginChange(checked) }

    /** The screenshots switch: on, the screens' windows go without FLAG_SECURE from the next resume. */
    private val screenshotsListener = CompoundButton.OnCheckedChangeListener { _, checked -> presenter.setBusyEnabled(checked) }

    private var binding: SecuritySettingsBinding? = null

    override fun getScreenName(): String? = "Security Settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectSecuritySettings(this)
        presenter.attachView(this)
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
            securityCodeRow.titleText.setText(R.string.setsec_pin_use_title)
            loginFingerprintRow.titleText.setText(R.string.kb_login_fingerprint_text)
            logoutHomeRow.titleText.setText(R.string.kb_logout_home_button_title_text)
            enableScreenshotsRow.titleText.setText(R.string.setsec_screenshots_title)
            manageDevicesButton.setOnClickListener {
                navigateToDirection(SecuritySettingsFragmentDirections.toManageDevicesFragment())
            }
        }
        // Opened full screen (e.g. from the accounts list), the bottom navigation is hidden.
        if (SecuritySettingsFragmentArgs.fromBundle(arguments ?: Bundle()).launchFullScreen) {
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.visibility = View.GONE
        }
    }

    // The switches listen only after their saved checked state is restored (coming back to the tab), which would
    // otherwise open fingerprint set-up or send the PIN-use or log-out change by itself.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding?.securityCodeRow?.toggleSwitch?.setOnCheckedChangeListener(pinUseListener)
        binding?.loginFingerprintRow?.toggleSwitch?.setOnCheckedChangeListener(fingerprintListener)
        binding?.logoutHomeRow?.toggleSwitch?.setOnCheckedChangeListener(logoutListener)
        binding?.enableScreenshotsRow?.toggleSwitch?.setOnCheckedChangeListener(screenshotsListener)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        refreshRows()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Subscribe
    fun onEvent(event: SecuritySettingsEvent) {
        refreshRows()
    }

    /** Change PIN shows while PIN login is in use, enable PIN while it isn't (the switches are the presenter's). */
    private fun refreshRows() {
        val securityBinding = binding ?: return
        val pinEnabled = deviceSettingsProvider.isOnboardingComplete
        securityBinding.changeSecurityCodeButton.visibility = if (pinEnabled) View.VISIBLE else View.GONE
        securityBinding.loginSecurityCodeButton.visibility = if (pinEnabled) View.GONE else View.VISIBLE
    }

    // The presenter's "touch id" rows are the PIN-use switch (isOnboardingComplete, Security/EnablePINUse), its
    // "logon with touch id" the fingerprint switch (isRegistered), "login" the log-out-on-background switch and
    // "balance" the screenshots switch.
    override fun initTouchId(checked: Boolean) = setTouchIdChecked(checked)

    override fun setTouchIdChecked(checked: Boolean) {
        binding?.let { AppUtils.setCheckedSilently(checked, it.securityCodeRow.toggleSwitch, pinUseListener) }
    }

    override fun setTouchIdEnabled(enabled: Boolean) {
        binding?.securityCodeRow?.toggleSwitch?.isEnabled = enabled
        refreshRows()
    }

    override fun setTouchIdOptionsEnabled(enabled: Boolean) {
        binding?.changeSecurityCodeButton?.isEnabled = enabled
    }

    override fun initLogonWithTouchId(checked: Boolean) = setLogonWithTouchIdChecked(checked)

    override fun setLogonWithTouchIdChecked(checked: Boolean) {
        binding?.let { AppUtils.setCheckedSilently(checked, it.loginFingerprintRow.toggleSwitch, fingerprintListener) }
    }

    override fun hideLogonWithTouchId() {
        binding?.loginFingerprintRow?.root?.visibility = View.GONE
        binding?.loginFingerprintDivisor?.root?.visibility = View.GONE
    }

    override fun setLoginChecked(checked: Boolean) {
        binding?.let { AppUtils.setCheckedSilently(checked, it.logoutHomeRow.toggleSwitch, logoutListener) }
    }

    override fun setLoginEnabled(enabled: Boolean) {
        binding?.logoutHomeRow?.toggleSwitch?.isEnabled = enabled
    }

    override fun setBalanceChecked(sensitive: Boolean) {
        binding?.let { AppUtils.setCheckedSilently(sensitive, it.enableScreenshotsRow.toggleSwitch, screenshotsListener) }
    }

    override fun showKeyPairError() = AppUtils.showUnexpectedError(dialogTracker)

    override fun hideVerifyMobile() {
        binding?.verifyMobileButton?.visibility = View.GONE
        binding?.verifyMobileDivisor?.root?.visibility = View.GONE
    }

    override fun showVerifyMobilePrompt() {
        binding?.verifyMobileButton?.visibility = View.VISIBLE
    }

    override fun hideVerifyMobilePrompt() {
        binding?.verifyMobileButton?.visibility = View.GONE
    }

    private fun open(activityClass: Class<*>) {
        startActivity(Intent(requireContext(), activityClass))
    }
}
