/*
 * Hosts the screens shown before sign-in, swapping fragments in R.id.container whenever a sticky
 * UnauthenticatedUIEvent arrives on the event bus. It drives an authentication controller held by
 * an injected TaskProvider. When that controller reports AUTHENTICATED, the activity starts
 * StatusActivity above a fresh copy of itself and finishes. Each start first decides whether to
 * ping the authentication service, based on a service-unavailable flag and a stored error message;
 * each stop saves that state into device settings. Toolbar appearance and the other-options panel
 * follow the view model's LiveData through static companion handlers. After every back-stack
 * change, an event naming the visible fragment is re-posted 100 ms later.
 */
package nz.co.sytevio.mobile.ui.unauthenticated

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.extensions.setupAppCenter
import app.base2.BaseActivity
import app.eventbus.FeatureFlags
import app.ui.binding.DebugConfigBinding
import app.ui.binding.HeaderScreenBinding
import app.ui.binding.OtherOptionsBinding
import app.ui.binding.UnauthenticatedActivityBinding
import app.ui.invalidateDebugView
import app.support.getColorCompat
import app.support.getThemeResourceId
import app.support.AppUtils.makeExtraName
import app.auth.verification.GaltetorViewModelFactory
import app.auth.verification.UnauthenticatedSavedStateViewModelFactory
import javax.inject.Inject
import javax.inject.Named
import nz.co.sytevio.mobile.MobileBankingApplication
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.WidgetAccountHolder
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.http.HttpStatusCode
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.AuthenticationResult
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FirstTimeLoginState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.ui.StatusActivity
import nz.co.sytevio.mobile.ui.authentication.firstTimeLogin.FtlActivity
import nz.co.sytevio.mobile.ui.authentication.fragments.BaseCredentialsFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.FingerprintSetupFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ResetPasswordFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.TwoFactorAuthenticationFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ValidateCodeFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ValidateMobileNumberFragment
import nz.co.sytevio.mobile.ui.calculators.CalculatorsFragment
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import nz.co.sytevio.mobile.ui.more.ContactUsFragment
import nz.co.sytevio.mobile.ui.more.unauthenticated.AtmLocatorFragment
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.OtherOptionsEvent
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarNavigationIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarOptionsIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarOtherOptionsEvent
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarTitleType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ViewEvent
import app.auth.ui.ResetTemporaryPasswordFragment
import app.base3.PingResponse
import push.PushRegistration
import resource.Resource
import retrofit2.HttpException
import app.ui.unauthenticated.LoadingFragment
import app.ui.unauthenticated.LoginScreenCallbacks
import app.ui.unauthenticated.Message
import app.ui.unauthenticated.ObsoleteFragment
import app.ui.unauthenticated.ServiceNotAvailableFragment
import app.ui.unauthenticated.UnavailableFragment
import app.unauthenticated.UpdateRequest
import app.network.api.ServicesCallbackApi
import app.payments.contract.TransferView
import preferences.AccountPreferences
import systembars.SystemBars
import app.callback3.ResultListener
import app.callback3.TaskProvider
import unauthenticated.toolbar.UnauthenticatedViewData
import unauthenticated.toolbar.UnauthenticatedViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * Most fragment callback interfaces implemented here only forward to the view model. onCreate must
 * set up bindings, then injection, then the view model, in that order, before anything reads the
 * injected fields.
 */
class UnauthenticatedActivity : BaseActivity(), ResultListener, LoginScreenCallbacks, PreLoginGaltetorFragment.Listener,
                                UnauthenticatedViewModel.Navigator,
                                FingerprintSetupFragment.FingerprintSetupListener, SetPinFragment.PinCallbacks,
                                ValidateMobileNumberFragment.ValidationListener, ValidateCodeFragment.ResendListener,
                                ResetPasswordFragment.ResetPasswordListener, ResetTemporaryPasswordFragment.Listener,
                                BaseCredentialsFragment.Callbacks {

    /** Binding for the activity content. */
    lateinit var activityUnauthenticatedBinding: UnauthenticatedActivityBinding

    /** Reference to the layout_unauthenticated_content included layout. */
    lateinit var layoutUnauthenticatedContentBinding: HeaderScreenBinding

    /** Binding for the debug drawer content. */
    lateinit var layoutUnauthenticatedDebugBinding: DebugConfigBinding

    /** Binding for the other options layout. */
    lateinit var layoutUnauthenticatedBinding: OtherOptionsBinding

    /**
      * Pending UI event that tells which screen should be opened once the user is authenticated.
      */
    private var pendingUiEvent: Message? = null

    /** Last attached fragment. */
    private var currentFragment: Fragment? = null

    /** Indicates if the navigation drawer is currently open. */
    private var drawerOpen: Boolean = false

    /** Listener, kept as a field so it can be removed. */
    private lateinit var backStackChangedListener: FragmentManager.OnBackStackChangedListener

    /** Indicates if urban airship push notifications are enabled. */
    private var urbanAirshipEnabled: Boolean = false

    /** Indicates if the current device is a tablet. */
    private var isTablet: Boolean = false

    /** Value of the [PreloginFragment.EXTRA_ENTERED_VIA_BACK_OR_LOGOUT] extra of the launching intent. */
    private var hasNavigateToAccountExtra: Boolean = false

    /**
     * Read by configureDebugDrawer for hasDebugView and by initAppCenter for appCenterId, so both
     * calls must come after injection in onCreate.
     */
    @Inject
    lateinit var environment: AccountPreferences

    /**
     * Set by openCalculator. While it is non-null, showCalculatorOptions uses the detail tag, and
     * a calculators back event clears it and returns to the calculator list instead of closing the
     * panel.
     */
    private var calculatorDetails: CalculatorDetails? = null

    /** Subscription of the pending availability ping, if any. */
    private var pingDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Created lazily on first access through a factory that wraps the injected viewModelFactory,
     * so it must not be touched before injectUnauthenticated runs in onCreate.
     */
    val unauthenticatedViewModel: UnauthenticatedViewModel by viewModels {
        UnauthenticatedSavedStateViewModelFactory(viewModelFactory, this)
    }

    /**
     * Written to only when releaseStaleController ends a controller that was still running.
     */
    private val logger = org.slf4j.LoggerFactory.getLogger(UnauthenticatedActivity::class.java)

    /**
     * Holds the authentication controller under the named binding. The code reads the current one
     * with get(), makes a new one with create() and calls reset() after a controller has delivered
     * a result or been replaced; every access goes through ?. because the field is nullable.
     */
    @Inject
    @field:Named("UNAUTHENTICATED_STATE")
    @JvmField
    var taskProvider: TaskProvider? = null

    /**
     * Keeps lastServiceNotAvailableErrorString between a stop and the next start, and supplies the
     * login and onboarding flags for the options sheet.
     */
    @Inject
    lateinit var deviceSettingsProvider: DeviceSettingsProvider

    /**
     * Used here for getCredentials(), read as a pair of service-unavailable flag and message; for
     * showMessage, which sets that pair; for hasChanges, which picks the target screen; and for
     * setLoading in debug builds.
     */
    @Inject
    lateinit var clientSession: TransferView

    /**
     * observeCustomer() serves as the availability ping in checkServiceAvailability.
     */
    @Inject
    lateinit var authenticationService: ServicesCallbackApi

    /**
     * Passed into the saved-state factory that builds unauthenticatedViewModel.
     */
    @Inject
    lateinit var viewModelFactory: GaltetorViewModelFactory

    /** Used to get a feature toggle. */
    @Inject
    lateinit var applicationConfigProvider: FeatureFlags


    /**
     * The flow fragments are placed in this container, and every findFragmentById lookup in this
     * class uses the same id.
     */
    override fun getContentLayoutId(): Int = R.id.container

    override fun isFullScreen(): Boolean = true

    /**
     * Records whichever fragment the fragment manager attaches last; showUnauthenticatedOptions
     * reads it to decide one of the sheet's flags.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        currentFragment = fragment
    }

    /**
     * Shows or hides the whole support action bar; nothing happens while no action bar is set,
     * i.e. before setupToolbar.
     */
    override fun setButtonsEnabled(enabled: Boolean) {
        supportActionBar?.run { if (enabled) this.show() else this.hide() }
    }

    /**
     * The title and subtitle are toggled together, and GONE removes them from the layout rather
     * than leaving blank space.
     */
    override fun setBannerVisible(visible: Boolean) {
        val viewsToShowHide = listOf(layoutUnauthenticatedContentBinding.titleTextView,
                layoutUnauthenticatedContentBinding.subtitleTextView)
        viewsToShowHide.forEach { view ->
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Request code 100 matches the startActivityForResult call made for SHOW_FIRST_TIME_LOGIN, and
     * each outcome is turned into a FirstTimeLoginResult on the bus. For example, a cancelled
     * result whose extras hold isGuest=true posts false with details ("", GUEST_USER), while a
     * cancelled result with no extras posts a plain false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (Activity.RESULT_OK == resultCode) {
                postEvent(FirstTimeLoginState.FirstTimeLoginResult(true))
            } else {
                // An error occurred or back button was pressed
                data?.extras?.let {
                    // A missing key counts as false, so extras without the flag produce a plain
                    // failed result.
                    val isGuest = it.getBoolean("isGuest", false)
                    if (isGuest) {
                        postEvent(
                            FirstTimeLoginState.FirstTimeLoginResult(
                                false,
                                FirstTimeLoginState.FirstTimeLoginDetails("", RegistrationType.GUEST_USER)
                            )
                        )
                    } else {
                        postEvent(FirstTimeLoginState.FirstTimeLoginResult(false))
                    }
                } ?: postEvent(FirstTimeLoginState.FirstTimeLoginResult(false))
            }
        } else {
            // Any other request code goes to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The drawer flag comes from loadingLiveData. Only a press made while the drawer is closed and
     * the back stack is empty will leave the activity, so only then is the controller sent
     * FINISHED and dropped.
     */
    override fun onBackPressed() {
        if (drawerOpen || supportFragmentManager.backStackEntryCount > 0) {
            /* We are not exiting. */
        } else {
            // When there is no controller, nothing is delivered and reset is not called.
            taskProvider?.get()?.run {
                deliver(AuthenticationResult.FINISHED)
                taskProvider?.reset()
            }
        }

        // currentFragment is refreshed from the container before the base class pops; the
        // back-stack listener looks again 100 ms after the pop.
        currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content is inflated once; the three bindings below bind to the same root, so their
        // views must exist within this layout.
        activityUnauthenticatedBinding = UnauthenticatedActivityBinding.inflate(layoutInflater)

        layoutUnauthenticatedContentBinding = HeaderScreenBinding.bind(activityUnauthenticatedBinding.root)

        layoutUnauthenticatedDebugBinding = DebugConfigBinding.bind(activityUnauthenticatedBinding.root)

        layoutUnauthenticatedBinding = OtherOptionsBinding.bind(activityUnauthenticatedBinding.root)

        setContentView(activityUnauthenticatedBinding.root)
        // Injection has to run before the view model is first accessed, since its factory uses
        // viewModelFactory, and before any injected field is read further down.
        appComponent.injectUnauthenticated(this)
        // The activity is set as navigator before the observers are added, so navigation requests
        // from the view model reach it from the first emission.
        unauthenticatedViewModel.setNavigator(this)
        observeViewModel()

        // If [EXTRA_ENTERED_VIA_BACK_OR_LOGOUT] is present, it means we come from the main screen (logout or back).
        readNavigateExtra()

        // Needs taskProvider, so it runs after injection; it has to run before onStart, where
        // resumeController may attach to the held controller.
        releaseStaleController()

        initAppCenter()

        configureDebugDrawer()

        // Stored in a field so that clearBackStack can remove and re-add this same instance.
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            scheduleFragmentCheck(this@UnauthenticatedActivity)
        }

        // Read here because onStart checks it before it registers for push.
        urbanAirshipEnabled = resources.getBoolean(R.bool.kb_urban_airship_enabled)
        supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        isTablet = resources.getBoolean(R.bool.is_tablet)

        // Sets up the action bar that setButtonsEnabled later shows or hides.
        setupToolbar()

        SystemBars.update(this)
    }

    /**
     * A Message whose what is 0 clears the pending event; any other value is stored and used once
     * by buildTargetIntent. For example, what=3 later opens
     * StatusActivity.createScreenIntent(this, 4). onStop also clears the field.
     */
    @Subscribe
    fun onEvent(event: Message) {
        pendingUiEvent = if (event.what == 0) null else event
    }

    /**
     * Opens the market: URI built from this app's package name.
     */
    @Subscribe
    fun onEvent(event: UpdateRequest) {
        // The obsolete screen's Update opens the app's page in the store.
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName")))
    }

    /**
     * setIntent makes the later getIntent in buildTargetIntent see the new action. For the two
     * widget actions, a pre-login screen that is already showing has navigateToLogin switched off.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val action = intent.action
        if ("action-open-account-from-widget" == action || "action-open-settings-from-widget" == action) {
            val currentFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
            if (currentFragment is PreloginFragment) {
                currentFragment.navigateToLogin = false
            }
        }
    }

    /**
     * Registers for push only when the resource flag is on and PushRegistration reports that a
     * registration is needed.
     */
    override fun onStart() {
        super.onStart()
        if (urbanAirshipEnabled && PushRegistration.isNeeded(this)) {
            PushRegistration.register(this)
        }

        // The availability check is posted to the content view, so it runs after the current
        // main-thread work, not inside onStart.
        activityUnauthenticatedBinding.unauthenticatedContent.post {
            checkServiceAvailability()
        }
    }

    /**
     * Clears the pending UI event, cancels the controller for this activity, drops any ping still
     * in flight so a late result cannot resume the controller, and saves the unavailable state for
     * the next start.
     */
    override fun onStop() {
        super.onStop()
        pendingUiEvent = null
        taskProvider?.get()?.cancel(this)
        // A pending availability ping is dropped; the next start pings again.
        pingDisposable?.dispose()
        pingDisposable = null
        applyServiceUnavailableMode()
    }

    /**
     * result must be an AuthenticationResult, or the cast throws. NOT_AUTHENTICATED shows the
     * loading screen and attaches a new controller; AUTHENTICATED leaves for the target screen;
     * all other values do nothing beyond the reset.
     */
    override fun onResult(result: Any?) {
        taskProvider?.reset()
        when (result as AuthenticationResult) {
            AuthenticationResult.NOT_AUTHENTICATED -> {
                showLoadingScreen()
                attachController()
            }

            AuthenticationResult.AUTHENTICATED -> launchTargetAndFinish()

            AuthenticationResult.SERVICE_UNAVAILABLE -> {
                taskProvider?.reset()
            }
            else -> {}
        }
    }

    /**
     * startActivities stacks the two intents so the target ends up on top, with a new instance of
     * this activity marked as entered via back or logout beneath it; this instance then finishes.
     */
    private fun launchTargetAndFinish() {
        startActivities(arrayOf(buildRestartIntent(), buildTargetIntent()))
        finish()
    }

    /**
     * With no pending event, the choice depends on the launching intent's action. With a pending
     * event, hasChanges() forces a plain StatusActivity; otherwise what picks the screen. For
     * example, what=2 with arg1, arg2 and an Organization in obj calls createQuataTroIntent, while
     * an unlisted what such as 4 throws IllegalArgumentException.
     */
    private fun buildTargetIntent(): Intent {
        val intent = when (pendingUiEvent) {
            null -> {
                val existingIntent = getIntent()
                when (val action = existingIntent.action) {
                    "action-see-secure-mail" -> StatusActivity.createScreenIntent(this, 2)
                    "action-see-pending-authorisation" ->
                        StatusActivity.createBusinessClientNumberIntent(this, existingIntent.getStringExtra(extraPendingArgName))

                    "action-open-account-from-widget" -> {
                        // The widget action needs this extra to hold a WidgetAccountHolder; if it
                        // is missing or of another type, the non-null cast throws.
                        val accountHolderId = existingIntent.getSerializableExtra(extraPendingArgName) as WidgetAccountHolder

                        StatusActivity.createQuataTroIntentForHolder(this, accountHolderId)
                    }

                    "action-open-settings-from-widget" -> {
                        // When hasChanges() is true, a plain StatusActivity is opened instead of
                        // the screen-5 intent.
                        if (!clientSession.hasChanges()) {
                            StatusActivity.createScreenIntent(this, 5)
                        } else {
                            Intent(this, StatusActivity::class.java)
                        }
                    }
                    else -> Intent(this, StatusActivity::class.java)
                }
            }
            else -> {
                when {
                    clientSession.hasChanges() -> Intent(this, StatusActivity::class.java)
                    else -> {
                        when (pendingUiEvent?.what) {
                            2 -> StatusActivity.createQuataTroIntent(this,
                                pendingUiEvent?.arg1,
                                pendingUiEvent?.arg2, pendingUiEvent?.obj as Organization?)

                            1 -> StatusActivity.createScreenIntent(this, 5)

                            3 -> StatusActivity.createScreenIntent(this, 4)

                            else -> throw IllegalArgumentException("UI Dispatcher event not valid")
                        }
                    }
                }.also {
                    // Runs only after an intent was built from a pending event, so the same event
                    // cannot redirect a later sign-in.
                    pendingUiEvent = null
                }
            }
        }
        return intent
    }

    /**
     * A controller that exists but is not running is left alone here; resumeController replaces it
     * at the next start.
     */
    private fun releaseStaleController() {
        val staleController = taskProvider?.get()
        // A controller still running when the activity is created is ended and dropped, so the flow
        // does not attach to it and its current state leaves the event bus.
        if (staleController != null && staleController.isRunning()) {
            logger.debug("releasing running controller onCreate()")
            staleController.deliver(AuthenticationResult.FINISHED)
            taskProvider?.reset()
        }
    }

    /**
     * Creates a new controller and registers this activity so the controller's results come back
     * through onResult; nothing happens when taskProvider is null.
     */
    private fun attachController() {
        val controller = taskProvider?.create()
        controller?.addListener(this)
    }

    /**
     * A missing or stopped controller is discarded and replaced with a new one. A running
     * controller is left running, and this activity is removed from its listeners.
     */
    private fun resumeController() {
        val existingController = taskProvider?.get()

        if (existingController == null || !existingController.isRunning()) {
            taskProvider?.reset()
            attachController()
        } else {
            existingController.removeListener(this)
        }
    }

    /**
     * Sticky subscriber that passes the same event to postStickyEvent. The orientation starts as
     * unspecified, and only the pre-login screen on a phone locks it to sensor portrait. It is
     * applied at the end for every type, so moving to any other screen releases the lock.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: UnauthenticatedUIEvent) {
        postStickyEvent(event)
        var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        when (event.type) {
            UnauthenticatedUIEvent.Type.SHOW_PRELOGIN_FRAGMENT -> {
                if (!isTablet) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }

                // Only a MoveToPreLoginEvent extra can carry navigateToAccount; a null extra or
                // one of any other type counts as false.
                showPreloginFragment((event.extra as? MoveToPreLoginEvent)?.navigateToAccount ?: false)
            }

            UnauthenticatedUIEvent.Type.SHOW_PIN_ENTRY_FRAGMENT -> {
                replaceFragment(SetPinFragment(), true)
            }

            UnauthenticatedUIEvent.Type.SHOW_LOADING_SCREEN -> {
                showLoadingScreen()
            }

            UnauthenticatedUIEvent.Type.SHOW_FINGERPRINT_FRAGMENT -> {
                replaceFragment(FingerprintSetupFragment(), true)
            }

            UnauthenticatedUIEvent.Type.SHOW_GALTETOR_FRAGMENT -> {
                // The extra must be a Boolean, or the cast throws. It is handed to the fragment,
                // and the transaction itself always goes on the back stack.
                val addToBackStack = event.extra as Boolean
                showGaltetor(addToBackStack)
            }

            UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_WITH_DRAWER -> {
                // The drawer style passes addToBackStack=false, which empties the back stack
                // first; the two other credential types keep the existing stack and add to it.
                showCredentials(BaseCredentialsFragment.Style.WITH_DRAWER, false, event.extra as RegistrationType?)
            }

            UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_WITHOUT_DRAWER -> {
                showCredentials(BaseCredentialsFragment.Style.WITHOUT_DRAWER, true, event.extra as RegistrationType?)
            }

            // Same style and back-stack handling as the without-drawer case; only the
            // RegistrationType extra differs.
            UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_FOR_GUEST_LOGIN -> {
                showCredentials(BaseCredentialsFragment.Style.WITHOUT_DRAWER, true, event.extra as RegistrationType?)
            }

            UnauthenticatedUIEvent.Type.SHOW_OBSOLETE_FRAGMENT -> {
                // The obsolete and unavailable screens empty the back stack, so back cannot return
                // to earlier steps.
                showFragmentClass(ObsoleteFragment::class.java, false)
            }

            UnauthenticatedUIEvent.Type.SHOW_UNAVAILABLE_FRAGMENT -> {
                showFragmentClass(UnavailableFragment::class.java, false)
            }

            UnauthenticatedUIEvent.Type.SHOW_CONTACT_US_FRAGMENT -> {
                showContactUs()
            }

            UnauthenticatedUIEvent.Type.SHOW_NETWORK_UNAVAILABLE_FRAGMENT -> {
                // A null extra falls back to the connectivity message; the text reaches the
                // fragment under "error_string".
                val message = (event.extra as String?) ?: getString(R.string.kb_please_check_your_internet_connection_and_try_again)
                val arguments = Bundle()
                arguments.putString("error_string", message)
                showFragmentOfClass(UnavailableFragment::class.java, arguments, false)
            }

            UnauthenticatedUIEvent.Type.SHOW_VALIDATE_MOBILE_NUMBER_FRAGMENT -> {
                // The extra must be a Boolean and is passed to the fragment as "is_guest".
                val isGuest = event.extra as Boolean
                val arguments = Bundle()
                arguments.putBoolean("is_guest", isGuest)
                showFragmentOfClass(ValidateMobileNumberFragment::class.java, arguments, true)
            }

            UnauthenticatedUIEvent.Type.SHOW_RESET_PASSWORD_FRAGMENT -> {
                showFragmentClass(ResetPasswordFragment::class.java, true)
            }

            UnauthenticatedUIEvent.Type.SHOW_RESET_TEMPORARY_PASSWORD_FRAGMENT -> {
                // The extra must be a non-null String and is handed to the fragment's factory.
                val email = event.extra as String
                replaceFragment(ResetTemporaryPasswordFragment.newInstance(email), true)
            }

            UnauthenticatedUIEvent.Type.SHOW_FIRST_TIME_LOGIN -> {
                // The details may be null; the result comes back to onActivityResult under request
                // code 100.
                val details = event.extra as FirstTimeLoginState.FirstTimeLoginDetails?
                startActivityForResult(FtlActivity.createIntent(this, details), 100)
            }

            UnauthenticatedUIEvent.Type.SHOW_TWO_FACTOR_AUTHENTICATION_FRAGMENT -> {
                replaceFragment(TwoFactorAuthenticationFragment.newInstance(event.extra as TwoFactorAuthenticationData), true)
            }

            UnauthenticatedUIEvent.Type.SHOW_SERVICE_UNAVAILABLE -> {
                // A pre-login screen currently in the container has navigateToLogin switched off
                // before it is replaced.
                val currentFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)

                (currentFragment as? PreloginFragment)?.apply { (this).navigateToLogin = false }

                // The extra must be a String here. An empty one is swapped for
                // kb_service_not_available_default_message, so "" shows the default text.
                val errorMessage = (event.extra as String).takeIf { it.isNotEmpty() } ?: getString(R.string.kb_service_not_available_default_message)
                val arguments = Bundle().apply {
                    putString("error_string", errorMessage)
                }
                showFragmentOfClass(ServiceNotAvailableFragment::class.java, arguments, false)
            }

            // Has an effect only while the debug menu flag is on; the extra must then be a
            // Boolean.
            UnauthenticatedUIEvent.Type.UNREGISTER_LOCAL -> {
                if (applicationConfigProvider.isDebugMenuEnabled) {
                    clientSession.setLoading(event.extra as Boolean)
                }
            }
            else -> {}
        }
        // Runs for every event type, including those that leave the orientation unspecified.
        requestedOrientation = orientation
    }

    /**
     * Writes into the header subtitle, whether or not setBannerVisible has hidden it.
     */
    override fun showMessage(message: String) {
        layoutUnauthenticatedContentBinding.subtitleTextView.text = message
    }

    /**
     * Any step value hides the toolbar.
     */
    override fun setCurrentStep(step: Int) {
        layoutUnauthenticatedContentBinding.toolbar.visibility = View.GONE
    }

    /**
     * Like most of the fragment callbacks below, this only forwards to the view model, whose
     * LiveData and navigator then change the screen.
     */
    override fun onFinished() {
        unauthenticatedViewModel.showProgress()
    }

    override fun onPinConfirmed() {
        unauthenticatedViewModel.confirmAction()
    }

    override fun onPinReset() {
        unauthenticatedViewModel.resetGeneralToolbar()
    }

    override fun onPinCancelled() {
        unauthenticatedViewModel.closeSupportNavigation()
    }

    override fun onSetupDismissed() {
        unauthenticatedViewModel.confirmAction()
    }

    override fun onResetSuccess() {
        unauthenticatedViewModel.hideProgress()
    }

    override fun onResetCancelled() {
        unauthenticatedViewModel.showProgress()
    }

    override fun onCodeVerified() {
        unauthenticatedViewModel.enableBiometric()
    }

    fun onDone() {
        unauthenticatedViewModel.openSupportNavigation()
    }

    override fun showSuccess() {
        unauthenticatedViewModel.openCalculatorsMenu()
    }

    override fun showAccountLocked() {
        unauthenticatedViewModel.navigateToSignIn()
    }

    override fun showUnexpectedError() {
        unauthenticatedViewModel.openFeatureDiscovery()
    }

    /**
     * Only stores the details; they take effect the next time showCalculatorOptions or
     * handleOtherOptionsBack runs.
     */
    override fun openCalculator(calculatorDetails: CalculatorDetails?) {
        this.calculatorDetails = calculatorDetails
    }

    /**
     * After the mobile number is validated, the code-entry screen goes on the back stack, so back
     * returns to the number entry.
     */
    override fun onValidationSucceeded(mobilePhone: String, accessToken: String) {
        replaceFragment(ValidateCodeFragment.newInstance(mobilePhone, accessToken), true)
    }

    override fun onPageSelected(onboardingStep: Int) {
        unauthenticatedViewModel.navigateToPage(onboardingStep)
    }

    override fun setProgressVisible(enabled: Boolean) {}

    /**
     * A null link is ignored; any other value is opened with ACTION_VIEW.
     */
    override fun openUrl(linkUrl: String?, title: String?) {
        linkUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    /**
     * The ATM locator, contact and calculator list panels all share the "_tag_other_options" tag.
     * If any of them is already shown, nothing is replaced; for example, with contact us open, an
     * ATM event leaves the screen as it is.
     */
    private fun showAtmLocator() {
        supportFragmentManager.run {
            if (findFragmentByTag("_tag_other_options") == null) {
                beginTransaction()
                    .replace(R.id.other_options_container, AtmLocatorFragment.createFragment(), "_tag_other_options")
                    .commit()
            }
        }
    }

    /**
     * Public, and follows the same shared-tag rule as showAtmLocator.
     */
    fun showContactUs() {
        supportFragmentManager.run {
            if (findFragmentByTag("_tag_other_options") == null) {
                beginTransaction()
                    .replace(R.id.other_options_container,
                        ContactUsFragment.newInstance(false),
                        "_tag_other_options")
                    .commit()
            }
        }
    }


    /**
     * The tag depends on calculatorDetails. For example, after openCalculator(details), no
     * fragment carries "_tag_other_option_detail", so the container is replaced with
     * CalculatorsFragment(details) even though the list is still registered under
     * "_tag_other_options".
     */
    private fun showCalculatorOptions() {
        supportFragmentManager.run {
            val fragmentTag = if (calculatorDetails != null) "_tag_other_option_detail" else "_tag_other_options"
            if (findFragmentByTag(fragmentTag) == null) {
                beginTransaction()
                    .replace(R.id.other_options_container,
                        CalculatorsFragment.newInstance(calculatorDetails),
                        fragmentTag)
                    .commit()
            }
        }

    }

    /**
     * Removes only the fragment under the shared tag; a detail fragment under
     * "_tag_other_option_detail" is not found here, and nothing happens when the panel is absent.
     */
    private fun removeOtherOptions() {
        supportFragmentManager.run {
            val fragment = findFragmentByTag("_tag_other_options")
            fragment?.let {
                beginTransaction()
                    .remove(it)
                    .commit()
            }
        }
    }

    /**
     * With no details stored, the panel under the shared tag is closed. With details stored, they
     * are cleared and the list is shown again: the detail fragment had replaced the list, so no
     * fragment holds "_tag_other_options" and showCalculatorOptions goes ahead.
     */
    private fun handleOtherOptionsBack() {
        if (calculatorDetails == null) {
            supportFragmentManager.run {
                val fragment = findFragmentByTag("_tag_other_options")
                fragment?.let {
                    beginTransaction()
                        .remove(it)
                        .commit()
                }
            }
        } else {
            calculatorDetails = null
            showCalculatorOptions()
        }
    }

    /**
     * Same removal as removeOtherOptions, used for the contact-us back event.
     */
    private fun dismissOtherOptions() {
        supportFragmentManager.run {
            val fragment = findFragmentByTag("_tag_other_options")
            fragment?.let {
                beginTransaction()
                    .remove(it)
                    .commit()
            }
        }
    }

    companion object {

        /**
         * One key serves both the pending-authorisation string and the widget's
         * WidgetAccountHolder; which one it holds depends on the intent action.
         */
        @JvmField
        val extraPendingArgName: String = makeExtraName(UnauthenticatedActivity::class.java, "extra-pending-arg")


        /**
         * Runs after a back-stack change and posts at most one event, for the first listed type
         * the container fragment matches. Pre-login on a phone also locks plain portrait, any
         * other fragment resets to unspecified, and an empty container leaves the orientation
         * untouched.
         */
        private fun handleFragmentAfterLaunch(activity: UnauthenticatedActivity) {

            val currentFragment: Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)
            if (currentFragment != null) {
                val isPreLoginFragment = currentFragment is PreloginFragment
                var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                if (isPreLoginFragment) {
                    activity.postEvent(MoveToPreLoginEvent())
                    if (!activity.isTablet) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } else if (currentFragment is PreLoginGaltetorFragment) {
                    activity.postEvent(GaltetorEvent())
                } else if (currentFragment is FingerprintSetupFragment) {
                    activity.postEvent(FingerprintSetupEvent())
                } else if (currentFragment is CredentialsFragment) {
                    activity.postEvent(CredentialsEvent())
                } else if (currentFragment is ValidateCodeFragment) {
                    activity.postEvent(ValidateCodeEvent())
                } else if (currentFragment is ResetPasswordFragment || currentFragment is ResetTemporaryPasswordFragment) {
                    activity.postEvent(ResetTemporaryPasswordEvent())
                }
                activity.requestedOrientation = requestedOrientation
            }
        }

        /**
         * Handler() binds to the calling thread's looper, so the container lookup runs 100 ms
         * after the change on that same thread.
         */
        private fun scheduleFragmentCheck(activity: UnauthenticatedActivity) {
            Handler().postDelayed({ handleFragmentAfterLaunch(activity) }, 100)
        }

        /**
         * Only a Resource.Success changes anything; null and every other Resource state leave the
         * toolbar as it is. For example, with isStatusBarTransparent true and the drawer open, the
         * status bar takes colorPrimaryVariant, while with the drawer closed it takes
         * transparent_status_bar.
         */
        private fun handleToolbarState(activity: UnauthenticatedActivity, viewData: Resource<UnauthenticatedViewData>?) {

            if (viewData is Resource.Success) {
                if (viewData.data?.isStatusBarTransparent == true) {
                    activity.window.statusBarColor =
                        if (activity.drawerOpen) {
                            activity.getColorCompat(
                                getThemeResourceId(
                                    activity,
                                    R.attr.colorPrimaryVariant
                                )
                            )
                        } else {
                            activity.getColorCompat(R.color.transparent_status_bar)
                        }
                } else {
                    activity.window.statusBarColor = activity.getColorCompat(getThemeResourceId(activity, R.attr.colorPrimaryVariant))
                }

                // A null toolbar status leaves the icons, button and titles as they were, even
                // though the status bar colour was already set above.
                val toolbarStatus = viewData.data?.viewToolbarStatus
                toolbarStatus?.let {
                    // Types not listed here leave the current navigation icon in place.
                    when (it.toolbarNavigationIconType) {

                        ToolbarNavigationIconType.NONE -> {
                            activity.layoutUnauthenticatedContentBinding.toolbar.navigationIcon = null
                        }

                        ToolbarNavigationIconType.ICON_GENERAL -> {
                            activity.layoutUnauthenticatedContentBinding.toolbar.setNavigationIcon(
                                getThemeResourceId(
                                    activity.layoutUnauthenticatedContentBinding.toolbar.context,
                                    R.attr.loginSmallLoginLogoDrawable
                                )
                            )
                        }

                        ToolbarNavigationIconType.ICON_QUICK_BALANCE -> {
                            activity.layoutUnauthenticatedContentBinding.toolbar.setNavigationIcon(
                                getThemeResourceId(
                                    activity.layoutUnauthenticatedContentBinding.toolbar.context,
                                    R.attr.loginSmallBalanceLogoDrawable
                                )
                            )
                        }

                        // Only CLOSE installs a click listener on the navigation icon, and it
                        // routes presses to onBackPressed so they follow the same exit rules.
                        ToolbarNavigationIconType.CLOSE -> {

                            activity.layoutUnauthenticatedContentBinding.toolbar.apply {
                                setNavigationIcon(R.drawable.ic_close_normal)
                                setNavigationOnClickListener { activity.onBackPressed() }
                            }

                        }

                        else -> Unit
                    }

                    // Both option types show the same icon and open the options sheet; any other
                    // type hides the button.
                    when (it.toolbarOptionsIconType) {
                        ToolbarOptionsIconType.ICON_GENERAL -> {
                            activity.layoutUnauthenticatedContentBinding.optionsImageView.apply {
                                setImageResource(R.drawable.ic_options)
                                visibility = View.VISIBLE
                                setOnClickListener { activity.showUnauthenticatedOptions() }
                            }
                        }
                        ToolbarOptionsIconType.ICON_QUICK_BALANCE -> {
                            activity.layoutUnauthenticatedContentBinding.optionsImageView.apply {
                                setImageResource(R.drawable.ic_options)
                                visibility = View.VISIBLE
                                setOnClickListener { activity.showUnauthenticatedOptions() }
                            }
                        }
                        else -> {
                            activity.layoutUnauthenticatedContentBinding.optionsImageView.visibility = View.GONE
                        }
                    }

                    // The button is shown with its click handler only when the flag is set;
                    // otherwise it is GONE.
                    if (it.isWhereIsMyCodeEnabled) {
                        activity.layoutUnauthenticatedContentBinding.whereIsMyCodeButton.apply {
                            visibility = View.VISIBLE
                            setOnClickListener { activity.unauthenticatedViewModel.enableBiometric() }
                        }
                    } else {
                        activity.layoutUnauthenticatedContentBinding.whereIsMyCodeButton.visibility = View.GONE
                    }

                    // OPTIONS shows only the welcome title, QUICK_BALANCE shows both texts in
                    // label colours, and any other type hides both.
                    when (it.titleType) {
                        ToolbarTitleType.OPTIONS -> {
                            activity.layoutUnauthenticatedContentBinding.titleTextView.apply {
                                text = activity.getString(R.string.welcome_to_sytevio)
                                setTextColor(activity.getColorCompat(R.color.white))
                                visibility = View.VISIBLE
                            }
                            activity.layoutUnauthenticatedContentBinding.subtitleTextView.visibility = View.GONE
                        }
                        ToolbarTitleType.QUICK_BALANCE -> {
                            activity.layoutUnauthenticatedContentBinding.titleTextView.apply {
                                text = activity.getString(R.string.kb_balance_text)
                                setTextColor(activity.getColorCompat(R.color.label_color))
                                visibility = View.VISIBLE
                            }
                            activity.layoutUnauthenticatedContentBinding.subtitleTextView.apply {
                                text = activity.getString(R.string.kb_view_your_balance_text)
                                setTextColor(activity.getColorCompat(R.color.secondary_label_color))
                                visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            activity.layoutUnauthenticatedContentBinding.titleTextView.visibility = View.GONE
                            activity.layoutUnauthenticatedContentBinding.subtitleTextView.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Null and QuickBalanceClick are ignored. Alt events open a panel in
         * other_options_container, while OtherOptionsEvent values close it or step back from a
         * calculator detail.
         */
        private fun handleViewEvent(activity: UnauthenticatedActivity, event: ViewEvent?) {
            if (event != null && event != ViewEvent.QuickBalanceClick) {
                when (event) {

                    is ToolbarOtherOptionsEvent -> when (event) {
                        ToolbarOtherOptionsEvent.AtmLocatorAltEvent -> activity.showAtmLocator()
                        ToolbarOtherOptionsEvent.ContactUsAltEvent -> activity.showContactUs()
                        ToolbarOtherOptionsEvent.CalculatorsAltEvent -> activity.showCalculatorOptions()
                        else -> {}
                    }

                    is OtherOptionsEvent -> {
                        when (event) {
                            OtherOptionsEvent.AtmLocatorEvent ->
                                activity.removeOtherOptions()

                            OtherOptionsEvent.ContactUsEvent ->
                                activity.dismissOtherOptions()

                            OtherOptionsEvent.CalculatorsEvent ->
                                activity.handleOtherOptionsBack()

                            else -> {}
                        }
                        // Runs for every OtherOptionsEvent, including values that match no branch
                        // above.
                        SystemBars.update(activity)
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * A missing extra reads as false, so a normal launch does not count as back or logout.
     */
    private fun readNavigateExtra() {
        hasNavigateToAccountExtra = intent.getBooleanExtra(PreloginFragment.EXTRA_ENTERED_VIA_BACK_OR_LOGOUT, false)
    }

    /**
     * Resumes the authentication controller straight away when the service unavailable mode is off and no error
     * message is stored; otherwise pings the authentication service first.
     */
    private fun checkServiceAvailability() {
        // first must be a Boolean, or the cast throws. For example, (false, _) with an empty
        // stored message resumes at once; (false, _) with a stored message, or (true, _), pings
        // first.
        val serviceNotAvailableMode = clientSession.getCredentials()

        if (!(serviceNotAvailableMode.first as Boolean)) {
            val errorString: CharSequence = deviceSettingsProvider.lastServiceNotAvailableErrorString
            if (errorString.isEmpty()) {
                resumeController()
                return
            }
        }

        // The ping runs on the io scheduler and reports on the main thread, so the controller and
        // fragment calls below run on the UI thread.
        authenticationService.observeCustomer()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())       // subscribe on a background scheduler
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())       // deliver the result on the main thread
            .subscribe(object : io.reactivex.SingleObserver<PingResponse> {

                override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                    // Kept so onStop can dispose a ping that has not finished yet.
                    pingDisposable = disposable
                }

                // Any successful reply clears the unavailable state before the controller resumes.
                override fun onSuccess(pingResponse: PingResponse) {
                    resetServiceState()
                    resumeController()
                }


                override fun onError(e: Throwable) {
                    if (e is HttpException) {

                        // Only the SERVICE_UNAVAILABLE status stops the flow; other HTTP codes and
                        // non-HTTP errors carry on as if the ping succeeded.
                        if (e.code() == HttpStatusCode.SERVICE_UNAVAILABLE.code) {

                            // Reads the error body as text; it is null when the response or the
                            // body is missing.
                            val errorBody = e.response()?.errorBody()?.string()

                            // show the service unavailable page
                            clientSession.showMessage(true, errorBody)

                            // The page is shown through the activity's own sticky subscriber, and
                            // the controller is not resumed on this path.
                            eventBus
                                .postSticky(UnauthenticatedUIEvent.createWithExtra(UnauthenticatedUIEvent.Type.SHOW_SERVICE_UNAVAILABLE, errorBody))
                            return
                        }
                    }
                    // otherwise carry on with the authentication flow
                    resetServiceState()
                    // Reached for every error except SERVICE_UNAVAILABLE.
                    resumeController()
                }
            })
    }

    /**
     * Clears both the session flag and the stored message, so the next check resumes without
     * pinging.
     */
    protected fun resetServiceState() {
        clientSession.showMessage(false, null)
        deviceSettingsProvider.lastServiceNotAvailableErrorString = ""
    }

    /**
     * Moves the unavailable message from the session into device settings and clears the session
     * flag. The next start then sees the flag off but a non-empty stored message, so it pings. For
     * example, a null or empty message is stored as the default text.
     */
    private fun applyServiceUnavailableMode() {
        val serviceNotAvailableMode = clientSession.getCredentials()
        if (serviceNotAvailableMode.first as Boolean) {
            // validate existence of error message
            val second = serviceNotAvailableMode.second
            // A non-null second value must be a CharSequence, and for a non-empty one the next
            // cast needs a String.
            val errorMessage = if (second != null && (second as CharSequence).isNotEmpty()) {
                second as String
            } else {
                getString(R.string.kb_service_not_available_default_message)
            }

            deviceSettingsProvider.lastServiceNotAvailableErrorString = errorMessage
            clientSession.showMessage(false, null)
        }
    }

    private fun showPreloginFragment(navigateToAccount: Boolean?) {
        // A pre-login screen already shown stays (a wrong PIN shakes its pad), moved to its login page when asked.
        val shown = supportFragmentManager.findFragmentById(R.id.container) as? PreloginFragment
        if (shown != null) {
            if (navigateToAccount == true) shown.onLoginClicked()
            return
        }
        // The back-or-logout flag comes from the launching intent; because addToBackStack is
        // false, addFragment empties the back stack before showing the screen.
        val arguments = Bundle()
        arguments.putBoolean(PreloginFragment.EXTRA_ENTERED_VIA_BACK_OR_LOGOUT, hasNavigateToAccountExtra)
        arguments.putBoolean(PreloginFragment.EXTRA_NAVIGATE_TO_LOGIN, navigateToAccount ?: false)
        addFragment(PreloginFragment::class.java, arguments, false)
    }

    /**
     * Unlike replaceFragment, this always shows the new instance, even when the same class is
     * already in the container.
     */
    private fun addFragment(fragmentClass: Class<out Fragment>, arguments: Bundle?, addToBackStack: Boolean) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
        fragment.arguments = arguments

        if (!addToBackStack) {
            clearBackStack()
        }

        showFragment(R.id.container, fragment, addToBackStack, true)
    }

    /**
     * Builds the fragment through the fragment factory so it is created the same way the manager
     * recreates it, then attaches the arguments before handing it on.
     */
    private fun showFragmentOfClass(clazz: Class<out Fragment>, args: Bundle?, addToBackStack: Boolean) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, clazz.name)
        fragment.arguments = args
        replaceFragment(fragment, addToBackStack)
    }

    /**
     * Same-class check by exact class: for example, with a CredentialsFragment shown, a new
     * CredentialsFragment of another style is not shown. The back stack is still emptied first
     * whenever addToBackStack is false.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        if (!addToBackStack) {
            clearBackStack()
        }

        val destinationFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (destinationFragment == null || destinationFragment.javaClass != fragment.javaClass) {
            showFragment(R.id.container, fragment, addToBackStack, true)
        }
    }

    private fun showFragmentClass(clazz: Class<out Fragment>, addToBackStack: Boolean) {
        showFragmentOfClass(clazz, null, addToBackStack)
    }

    /**
     * Pops once for each entry counted at the start, with the listener detached only while the pop
     * requests are issued.
     */
    private fun clearBackStack() {
        // remove the listener so the callback doesn't get tripped while clearing up the stack
        supportFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)

        // pop every back stack entry
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }

        // re-add the listener
        supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    /**
     * Marks the new instance as entered via back or logout, which readNavigateExtra then reads.
     */
    private fun buildRestartIntent(): Intent {
        val restartIntent = Intent(this, UnauthenticatedActivity::class.java)
        restartIntent.putExtra(PreloginFragment.EXTRA_ENTERED_VIA_BACK_OR_LOGOUT, true)
        return restartIntent
    }

    /**
     * Initialise the View for the navigation drawer
     */
    private fun configureDebugDrawer() {
        // Shows the debug view when the environment has one; otherwise the drawer is locked closed
        // and cannot be swiped open.
        val application = application as MobileBankingApplication
        val configProvider = application.applicationConfigProvider

        if (environment.hasDebugView()) {
            configProvider.invalidateDebugView(layoutUnauthenticatedDebugBinding.root)
        } else {
            activityUnauthenticatedBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun initAppCenter() {
        // An empty id skips App Center setup.
        val key = environment.appCenterId
        if (key.isNotEmpty()) {
            application.setupAppCenter(key)
        }
    }

    /**
     * The observers are bound to this activity's lifecycle. loadingLiveData feeds drawerOpen,
     * which onBackPressed and the status-bar colour both read.
     */
    private fun observeViewModel() {
        unauthenticatedViewModel.viewDataLiveData.observe(this, { viewData -> handleToolbarState(this, viewData) })
        unauthenticatedViewModel.viewEventLiveData.observe(this, { event -> handleViewEvent(this, event) })
        unauthenticatedViewModel.loadingLiveData.observe(this, { opened -> this.drawerOpen = opened })
    }

    /**
     * Starts with no navigation icon and an empty title; handleToolbarState sets the icon later
     * from the view model's state.
     */
    private fun setupToolbar() {
        layoutUnauthenticatedContentBinding.toolbar.let { toolbar ->
            toolbar.navigationIcon = null
            toolbar.title = ""
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Navigate to the galtetor.
     *
     * @param addToBackStack flag handed over to the galtetor fragment.
     */
    private fun showGaltetor(addToBackStack: Boolean) {
        // addToBackStack only goes into the fragment's arguments; the transaction is always added
        // to the back stack.
        replaceFragment(PreLoginGaltetorFragment.newInstance(false, addToBackStack), true)
    }

    /**
     * Navigate to the login fragment with the selected style.
     */
    private fun showCredentials(
        style: BaseCredentialsFragment.Style,
        addToBackStack: Boolean,
        registration: RegistrationType?,
    ) {
        // addToBackStack false empties the back stack first, as in replaceFragment.
        replaceFragment(CredentialsFragment.newInstance(style, registration), addToBackStack)
    }

    /**
     * Navigate to the loading fragment.
     */
    private fun showLoadingScreen() {
        // Empties the back stack, so back from the loading screen does not return to earlier
        // steps.
        showFragmentClass(LoadingFragment::class.java, false)
    }

    /**
     * Show the unauthenticated options bottom sheet.
     */
    private fun showUnauthenticatedOptions() {
        // The sheet is shown at most once while a fragment tagged "options-bottom" exists. Its
        // flags are: not logged in, onboarding complete, and whether the last attached fragment is
        // credentials or mobile-number entry.
        supportFragmentManager.run {
            if (findFragmentByTag("options-bottom") == null) {
                UnauthenticatedOptionsFragment.newInstance(
                    UnauthenticatedOptions.FIRST_OPTION,
                    !deviceSettingsProvider.isLoggedIn(),
                    deviceSettingsProvider.isOnboardingComplete(),
                    currentFragment is CredentialsFragment || currentFragment is ValidateMobileNumberFragment
                )
                    .show(this, "options-bottom")
            }
        }
    }

    /**
     * Posted by handleFragmentAfterLaunch with no value, and read by the SHOW_PRELOGIN_FRAGMENT
     * case as an extra.
     */
    class MoveToPreLoginEvent(
        var navigateToAccount: Boolean? = null,
    )

    /**
     * This and the marker classes below carry no data; handleFragmentAfterLaunch posts them to
     * name the fragment in the container.
     */
    class GaltetorEvent
    class FingerprintSetupEvent
    class CredentialsEvent

    class ValidateCodeEvent
    class ResetTemporaryPasswordEvent

    class PlaceholderEvent

    /**
     * Built only through the companion factories. What extra must hold depends on type: Boolean
     * for the galtetor, mobile-number and UNREGISTER_LOCAL cases; String for the reset temporary
     * password, network and service unavailable cases; a RegistrationType or null for the
     * credential cases.
     */
    class UnauthenticatedUIEvent private constructor(
        val type: Type,
        val extra: Any?,
    ) {

        private constructor(type: Type) : this(type, null)

        /**
         * The enum's cases map one to one onto the when branches in
         * onEvent(UnauthenticatedUIEvent).
         */
        enum class Type {
            SHOW_LOADING_SCREEN,
            SHOW_PIN_ENTRY_FRAGMENT,
            SHOW_GALTETOR_FRAGMENT,
            SHOW_FINGERPRINT_FRAGMENT,
            SHOW_CREDENTIALS_FRAGMENT_WITH_DRAWER,
            SHOW_CREDENTIALS_FRAGMENT_WITHOUT_DRAWER,
            SHOW_CREDENTIALS_FRAGMENT_FOR_GUEST_LOGIN,
            SHOW_OBSOLETE_FRAGMENT,
            SHOW_PRELOGIN_FRAGMENT,
            SHOW_UNAVAILABLE_FRAGMENT,
            SHOW_NETWORK_UNAVAILABLE_FRAGMENT,
            SHOW_VALIDATE_MOBILE_NUMBER_FRAGMENT,
            SHOW_RESET_PASSWORD_FRAGMENT,
            SHOW_FIRST_TIME_LOGIN,
            SHOW_RESET_TEMPORARY_PASSWORD_FRAGMENT,
            SHOW_TWO_FACTOR_AUTHENTICATION_FRAGMENT,
            SHOW_SERVICE_UNAVAILABLE,
            SHOW_CONTACT_US_FRAGMENT,
            UNREGISTER_LOCAL
        }

        companion object {

            /**
             * Creates an event with a null extra, which suits only types whose handler accepts
             * null.
             */
            @JvmStatic
            fun create(type: Type): UnauthenticatedUIEvent = UnauthenticatedUIEvent(type)

            /**
             * The extra's type is not checked here; a mismatch surfaces as a failed cast when the
             * sticky subscriber handles the event.
             */
            @JvmStatic
            fun createWithExtra(type: Type, extra: Any?): UnauthenticatedUIEvent =
                UnauthenticatedUIEvent(type, extra)

        }
    }

}
