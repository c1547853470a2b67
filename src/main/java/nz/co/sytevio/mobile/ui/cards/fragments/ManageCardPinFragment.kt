/*
 * Runs a screen where the user chooses and then confirms a four-digit card PIN, with a coordinator
 * view model holding the PIN state. onCreate injects dependencies, reads the navigation arguments
 * and seeds the view model with either the saved coordinator state or a fresh ENTER_PIN state. It
 * then registers LiveData observers that drive error dialogs, the progress bar, the toolbar title
 * and icon, analytics and the final result. onViewCreated attaches the keypad and digit views to
 * the same view model. When the flow ends, an empty cardIdentifier sends the result back through
 * the previous back-stack entry, and a non-empty one switches to the cards bottom tab through
 * event-bus posts.
 */
package nz.co.sytevio.mobile.ui.cards.fragments

import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.BaseActivity
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.binding.OrderCardPinBinding
import app.dialog.DialogData
import org.greenrobot.eventbus.Subscribe
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import javax.inject.Inject
import app.model.BackPressHandler
import app.model.CardPinArgs
import app.model.SetPinOnNewCardSuccessEvent
import app.model.SetPinOnNewCardTryAgainEvent
import app.model.SuccessResult
import app.cards.navigation.ManageCardPinFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINCoordinatorState
import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINState
import nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel
import pin.PinDigitsView
import pin.PinKeypad
import app.support.AppUtils
import app.support.StateBundleHelper
import app.payments.contract.Countable as KBTheme
import nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel as CardPinCoordinatorViewModel

class ManageCardPinFragment :
    TrackedBaseFragment(), BackPressHandler,
    FingerprintScreen {

    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Created on first access with the injected factory, so it must not be touched before
     * injectManageCardPin runs in onCreate.
     */
    private val viewModel: CardPinCoordinatorViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            ManageCardPinCoordinatorViewModel::class.java
        )
    }

    /**
     * Created in bindViews and set to null in onDestroyView, so the helper does not keep views
     * alive past the fragment's view.
     */
    private var pinHelper: PinKeypad? = null

    private var pinHelperSecondary: PinDigitsView? = null

    val navArgs: ManageCardPinFragmentArgs by navArgs()

    /**
     * Set once in onCreate from the navigation arguments and passed to the view model.
     */
    private lateinit var cardManagementId: String

    /**
     * An empty value makes dismissPrompt and onPinSetResult return by the back stack; any other
     * value makes them go to the cards tab.
     */
    private lateinit var cardIdentifier: String

    private var binding: OrderCardPinBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView assigns binding.
     */
    private val fragmentOrderCardPinBinding: OrderCardPinBinding
        get() = binding!!

    private val enterPinMessage: Int
        get() = R.string.kb_select_4_digit_for_your_card

    private val confirmPinMessage: Int
        get() = R.string.kb_confirm_4_digit_for_your_card

    override fun getScreenName(): String = "Set/Change PIN"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the lazy viewModel is first read,
        // because viewModelFactory is needed there.
        getScreenInjector().injectManageCardPin(this)
        super.onCreate(savedInstanceState)
        cardManagementId = navArgs.cardManagementId
        cardIdentifier = navArgs.cardIdentifier
        viewModel.setCardManagementId(cardManagementId)
        // When there is no saved bundle, or it holds no coordinator state, the screen starts in
        // ENTER_PIN, with the select message on the first step and the confirm message on the
        // second.
        val savedState =
            StateBundleHelper.getState(savedInstanceState) as ManageCardPINCoordinatorState? ?:
            ManageCardPINCoordinatorState(ManageCardPinCoordinatorViewModel.PinStateOptions.ENTER_PIN,
                ManageCardPINState(enterPinMessage, null), ManageCardPINState(confirmPinMessage, null))
        viewModel.renderCoordinatorState(savedState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The injected value's count is used as a theme resource. The changePinTheme attribute is
        // resolved against it and the inflater is cloned with that theme, so the layout takes the
        // PIN screen styling.
        val wrapper = ContextThemeWrapper(activity, kbTheme.count)
        var theme = AppUtils.getThemeResourceId(wrapper, R.attr.changePinTheme)
        val changeInflater = inflater.cloneInContext(ContextThemeWrapper(activity, theme))
        binding = OrderCardPinBinding.inflate(changeInflater, container, false)
        return fragmentOrderCardPinBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pinHelperSecondary = null
        pinHelper = null
    }

    /**
     * Each read of this getter registers dismissPrompt as the back-press action again before
     * returning the toolbar.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return fragmentOrderCardPinBinding.toolbar
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationView.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the view model's coordinator state, which onCreate reads back through
        // StateBundleHelper.getState.
        StateBundleHelper.putState(viewModel.getState(), outState)
    }

    override fun onStart() {
        super.onStart()
        // Does nothing before bindViews has created the helper, because of the safe call.
        pinHelperSecondary?.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        showContent()
    }

    private fun bindViews(view: View) {
        pinHelper = PinKeypad()
        pinHelperSecondary = PinDigitsView()
        // Both helpers observe the view model with this fragment as the lifecycle owner.
        pinHelper?.bindViews(view)?.observe(this, viewModel)
        pinHelperSecondary?.bindViews(view)?.observe(this, viewModel)
            ?.setContext(requireActivity())
    }

    @Inject
    lateinit var viewModelFactory: ManageCardPinCoordinatorViewModel.Factory

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var kbTheme: KBTheme

    /**
     * A null message uses the message resource ID; otherwise the literal message text is shown.
     * Any alert buttons are spread as varargs.
     */
    private fun showErrorDialog(error: DialogData) {
        if (error.message == null) {
            getDialogTracker().showAlert(
                error.titleResId, error.messageResId, error.dismissHandler, *error.alertButtons.toTypedArray()
            )
        } else {
            getDialogTracker().showAlertWithMessage(
                error.titleResId, error.message, error.dismissHandler, *error.alertButtons.toTypedArray()
            )
        }
    }

    private fun observeViewModel() {
        viewModel.observePinAction().observe(this, Observer {
            it?.let { showErrorDialog(it) }
        })
        // A true value shows the progress bar and a false value hides it.
        viewModel.observePinEnabled().observe(this, Observer { isEnabled -> setProgressVisible(isEnabled) })
        viewModel.observePinCount().observe(this, Observer { pinCount -> updateToolbarTitle(pinCount) })
        viewModel.observePinSuccess().observe(this, Observer { isSuccess ->
            if (isSuccess) showCloseIcon() else showBackIcon()
        })
        viewModel.observePinMessage().observe(this, Observer { message ->
            message?.let { trackScreenEvent(it) }
        })
        // Each value emitted by this LiveData is handled as the result of setting the PIN and
        // triggers navigation.
        viewModel.observePinLoading().observe(this, Observer { onPinSetResult(it) })
    }

    private fun initViewModel(){
        lifecycle.addObserver(viewModel)
        observeViewModel()
        // When navigation is emitted, stopObserving detaches the helpers and re-registers the
        // observers.
        viewModel.observePinNavigation().observe(this, Observer { stopObserving() })
    }

    /**
     * Removes the action and message observers and then calls observeViewModel, which subscribes
     * to all six LiveData streams again. It then detaches both PIN helpers from this owner.
     */
    private fun stopObserving() {
        viewModel.observePinAction().removeObservers(this)
        viewModel.observePinMessage().removeObservers(this)
        observeViewModel()
        pinHelper?.unobserve(this)
        pinHelperSecondary?.unobserve(this)
    }

    /**
     * A null resource is ignored. Otherwise the same string becomes the toolbar title and the root
     * view's content description, so accessibility reads the current step.
     */
    private fun updateToolbarTitle(res: Int?) {
        res?.let {
            fragmentOrderCardPinBinding.toolbar.let {
                it.title = it.context?.getString(res)
                view?.contentDescription = context?.getString(res)
            }
        }
    }

    private fun showCloseIcon() {
        fragmentOrderCardPinBinding.toolbar?.setNavigationIcon(R.drawable.ic_delete)
    }

    private fun showBackIcon() {
        fragmentOrderCardPinBinding.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    /**
     * When a card identifier is present, the user goes to the cards tab with showPinScreen false.
     * Otherwise only this screen is popped.
     */
    override fun dismissPrompt() {
        if (cardIdentifier.isNotEmpty()) {
            navigateToCardsTab(false)
        } else {
            findNavController().popBackStack()
        }
    }
    private fun showContent() {
        fragmentOrderCardPinBinding.disclaimerTextView.visibility = View.VISIBLE
    }

    /**
     * With no card identifier, isSuccess is stored under CardPinUpdatedEvent in the previous
     * entry's saved state before navigating up. With an identifier, the user is sent to the cards
     * tab and a SuccessResult carrying isSuccess is posted on the event bus.
     */
    private fun onPinSetResult(isSuccess: Boolean){
        if (cardIdentifier.isEmpty()) {
            setPreviousSavedStateValue(AnalyticsEvent.AccountEvent.CardPinUpdatedEvent, isSuccess)
            findNavController().navigateUp()
        } else {
            navigateToCardsTab(false)
            getEventBus().post(SuccessResult(isSuccess))
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        fragmentOrderCardPinBinding.apply {
            progressBar.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun trackScreenEvent(name: String) {
        // If the fragment is detached, activity is null and no screen is tracked.
        val baseActivity = activity as BaseActivity?
        if (baseActivity != null) {
            analyticsTracker.trackScreen(baseActivity, name)
        }
    }

    /**
     * The posted CardPinArgs tells the cards tab whether to reopen the PIN screen. The cast throws
     * a ClassCastException if the host is not an AuthenticatedActivity.
     */
    private fun navigateToCardsTab(isTryAgainEvent: Boolean){
        getEventBus().post(
            CardPinArgs(
                cardIdentifier = cardIdentifier,
                showPinScreen = isTryAgainEvent))
        (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
    }

    /**
     * An event-bus success event returns to the cards tab without reopening the PIN screen.
     */
    @Subscribe
    fun onSetPinOnNewCardSuccessEvent(event: SetPinOnNewCardSuccessEvent) {
        navigateToCardsTab(false)
    }

    /**
     * An event-bus try-again event returns to the cards tab with showPinScreen true.
     */
    @Subscribe
    fun onSetPinOnNewCardTryAgainEvent(event: SetPinOnNewCardTryAgainEvent) {
        navigateToCardsTab(true)
    }
}
