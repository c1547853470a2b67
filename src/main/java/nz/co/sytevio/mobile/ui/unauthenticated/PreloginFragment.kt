package nz.co.sytevio.mobile.ui.unauthenticated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.ui.binding.PreloginTabsBinding
import app.ui.unauthenticated.BalancesCallback
import app.ui.unauthenticated.LoginScreenCallbacks
import app.ui.unauthenticated.Message
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import transactions.AlertDialogHelper
import ui.AuthPagerAdapter
import unauthenticated.toolbar.UnauthenticatedViewModel

/**
 * The screen before login: a login page (PIN when the device has one, otherwise biometric or
 * password) and the quick balances page, as tabs ([AuthPagerAdapter]). A tap on a balance or on
 * "set up" is posted as the screen to open after login (a [Message], kept by the host) and moves
 * to the login page.
 */
class PreloginFragment : TrackedBaseFragment(), BalancesCallback {

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var deviceSettingsProvider: DeviceSettingsProvider

    @Inject
    lateinit var navigator: ExternalNavigator

    /**
     * Starts from [EXTRA_NAVIGATE_TO_LOGIN]. While true, the next resume moves to the login page
     * (once); the host clears it when the screen should stay where it is.
     */
    var navigateToLogin: Boolean = false

    private var binding: PreloginTabsBinding? = null

    private val toolbarViewModel: UnauthenticatedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPrelogin(this)
        navigateToLogin = arguments?.getBoolean(EXTRA_NAVIGATE_TO_LOGIN, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_prelogin, container, false)
        binding = PreloginTabsBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = binding!!
        // After a logout or back, the login page does not open the biometric prompt by itself.
        val enteredViaBackOrLogout = arguments?.getBoolean(EXTRA_ENTERED_VIA_BACK_OR_LOGOUT, false) ?: false
        // The PIN in use (the bank's PINUseEnabled) is isOnboardingComplete, as the options sheet reads it.
        tabs.viewPager.adapter = AuthPagerAdapter(
            requireContext(), childFragmentManager, deviceSettingsProvider.isOnboardingComplete(), enteredViaBackOrLogout
        )
        tabs.tabLayout.setDistributeEvenly(true)
        tabs.tabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateToolbar(position)
            }
        })
        tabs.tabLayout.setViewPager(tabs.viewPager)
        // "Show at launch" (the bank's ShowQuickInfoAtLaunch, kept as isSessionActive) opens on the quick balances.
        if (deviceSettingsProvider.isSessionActive() && !enteredViaBackOrLogout) {
            tabs.viewPager.currentItem = BALANCES_PAGE
        }
    }

    override fun onResume() {
        super.onResume()
        val pager = binding?.viewPager ?: return
        if (navigateToLogin) {
            navigateToLogin = false
            pager.currentItem = LOGIN_PAGE
        }
        updateToolbar(pager.currentItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreenName(): String = "Prelogin"

    override fun onLoginClicked() {
        showLoginPage()
    }

    override fun onSetupQuataTroClicked() {
        // After login, the host opens the settings (pending target type 1).
        postEvent(Message.Builder().withWhat(1).build())
        showLoginPage()
    }

    override fun showSubtitle(subtitle: String) {
        (activity as? LoginScreenCallbacks)?.showMessage(subtitle)
    }

    override fun onAccountSelected(account: QuickInfoResponse.Account) {
        // After login, the host opens this account (pending target type 2), as a widget tap does.
        postEvent(
            Message.Builder().withWhat(2)
                .withArg1(account.identifier)
                .withArg2(account.name)
                .withObj(Organization(account))
                .build()
        )
        showLoginPage()
    }

    private fun showLoginPage() {
        binding?.viewPager?.currentItem = LOGIN_PAGE
    }

    private fun updateToolbar(position: Int) {
        if (position == BALANCES_PAGE) {
            toolbarViewModel.showQuickBalanceToolbar()
        } else {
            toolbarViewModel.showGeneralToolbar()
        }
    }

    companion object {
        /** Argument: true when the host was started again after a logout or back from the main screen. */
        const val EXTRA_ENTERED_VIA_BACK_OR_LOGOUT = "extra-entered-via-back-or-logout"

        /** Argument: true to show the login page when the screen opens. */
        const val EXTRA_NAVIGATE_TO_LOGIN = "extra-navigate-to-login"

        /** Page order of [AuthPagerAdapter]. */
        private const val LOGIN_PAGE = 0
        private const val BALANCES_PAGE = 1
    }
}
