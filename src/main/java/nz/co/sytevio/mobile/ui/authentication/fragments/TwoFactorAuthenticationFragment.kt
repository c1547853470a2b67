/*
 * Hosts the screen where a verification code is typed and checked, with the view model doing the
 * work and this fragment mirroring its output. newInstance stores the authentication data in the
 * arguments. On first creation, onCreate wraps that data in a TwoFactorAuthenticationConfigState;
 * after recreation it uses the saved state instead. It then passes the state to the view model and
 * subscribes to its LiveData streams, which drive visibility, spinners, dialogs, header text and
 * the continue button. User input flows back through the text watcher, the editor action and the
 * two buttons, and onSaveInstanceState writes the view model's state so a recreated fragment
 * resumes it.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.support.AppUtils
import app.support.StateBundleHelper

import app.base2.TrackedBaseFragment

import javax.inject.Inject

import app.ui.extensions.getParcelableOrThrow
import app.ui.unauthenticated.LoginScreenCallbacks
import app.dialog.DialogData
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R
import app.ui.binding.TwoFactorAuthBinding
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.authentication.states.TwoFactorAuthenticationConfigState
import nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel
import transactions.AlertDialogHelper
import twofactor.TwoFactorAuthViewModelContract

class TwoFactorAuthenticationFragment : TrackedBaseFragment() {

    /**
     * Filled by injectTwoFactorAuthentication in onCreate; as a lateinit it throws if viewModel is
     * first read before that call.
     */
    @Inject
    lateinit var viewModelFactory: TwoFactorAuthenticationViewModel.ViewModelFactory

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    /**
     * Set in onAttach and nullable, so onPause's safe call simply skips when no host is available.
     */
    private var host: LoginScreenCallbacks? = null

    /**
     * Created lazily on first access, which happens in onCreate after injection. It is typed as
     * the contract, so the fragment relies only on contract members.
     */
    private val viewModel: TwoFactorAuthViewModelContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(TwoFactorAuthenticationViewModel::class.java)
    }
    private val fragmentTwoFactorAuthenticationBinding: TwoFactorAuthBinding by viewBinding(TwoFactorAuthBinding::bind)

    /**
     * Both stay 0 until onViewCreated reads them from dimension resources, so alphaFor is only
     * meaningful after the view exists.
     */
    private var enabledAlpha = 0f
    private var disabledAlpha = 0f

    companion object {
        /**
         * The same key is used by newInstance to write the data and by onCreate to read it back.
         */
        private val authDataExtra: String = AppUtils.makeExtraName(TwoFactorAuthenticationFragment::class.java, "2fa-auth-data")

        /**
         * The fragment must be built through this factory: on first creation onCreate reads the
         * extra with getParcelableOrThrow.
         */
        fun newInstance(twoFactorAuthenticationData: TwoFactorAuthenticationData): Fragment {
            return TwoFactorAuthenticationFragment().apply {
                Bundle().apply {
                    putParcelable(authDataExtra, twoFactorAuthenticationData)
                }.also { arguments = it }
            }
        }
    }

    private fun bindViews() {
        fragmentTwoFactorAuthenticationBinding
        val enterCodeEditText = fragmentTwoFactorAuthenticationBinding.enterCodeEditText
        val headerText = fragmentTwoFactorAuthenticationBinding.headerContainer.verificationCodeText
        val scrollContainer = fragmentTwoFactorAuthenticationBinding.scrollContainer
        val whereIsMyCodeButton = fragmentTwoFactorAuthenticationBinding.whereIsMyCodeButton
        val progressBar = fragmentTwoFactorAuthenticationBinding.progressBar
        val verifyProgressBar = fragmentTwoFactorAuthenticationBinding.verifyProgressBar
    }

    override fun getScreenName(): String = "Login Verification Code"

    private fun observeViewModel() {
        // addObserver needs a LifecycleObserver, so the contract lets the view model follow this
        // fragment's lifecycle events.
        lifecycle.addObserver(viewModel)

        viewModel.run {
            // Observers use the fragment as owner and are registered once in onCreate. LiveData
            // delivers only once the owner is started, which is after onViewCreated, so the
            // binding exists when they run. Null values are ignored.
            visibility.observe(this@TwoFactorAuthenticationFragment) { state ->
                state?.let(::setContentVisible)
            }

            loading.observe(this@TwoFactorAuthenticationFragment) { enabled ->
                enabled?.let {
                    fragmentTwoFactorAuthenticationBinding.progressBar.visibility = visibilityFor(it)
                }
            }

            // A true value shows the verify spinner and locks input through setLoading; false
            // restores it.
            successEvent.observe(this@TwoFactorAuthenticationFragment) { state ->
                state?.let(::setLoading)
            }

            resultEvent.observe(this@TwoFactorAuthenticationFragment) { dialogData ->
                dialogData?.let(::showAlert)
            }

            // The emitted value is handed straight to openUrlFromResource as a resource reference.
            attemptsRemainingEvent.observe(this@TwoFactorAuthenticationFragment) { res ->
                res?.let(externalUrlHandler::openUrlFromResource)
            }

            messageEvent.observe(this@TwoFactorAuthenticationFragment) { message ->
                message?.let {
                    fragmentTwoFactorAuthenticationBinding.headerContainer.verificationCodeText.text = it
                }
            }

            buttonEnabled.observe(this@TwoFactorAuthenticationFragment) { isValid ->
                isValid?.let(fragmentTwoFactorAuthenticationBinding.twoFactorContinueButton::setEnabled)
            }

            // Clearing the field fires the text watcher, so an empty string is also submitted to
            // viewModel.submitCode.
            navigateEvent.observe(this@TwoFactorAuthenticationFragment) {
                fragmentTwoFactorAuthenticationBinding.enterCodeEditText.setText("")
            }
        }
    }

    private fun setContentVisible(visibility: Boolean) {
        // GONE rather than INVISIBLE, so hidden views take no layout space.
        val visible: Int = if (visibility) View.VISIBLE else View.GONE
        fragmentTwoFactorAuthenticationBinding.run {
            scrollContainer.visibility = visible
            twoFactorContinueButton.visibility = visible
            whereIsMyCodeButton.visibility = visible
        }
    }

    /**
     * With true, verifyProgressBar fades in and the continue button fades out. whereIsMyCodeButton
     * takes disabledAlpha and is disabled, along with the code field. With false, each of these is
     * reversed.
     */
    private fun setLoading(it: Boolean) {
        fragmentTwoFactorAuthenticationBinding.run {
            AppUtils.fadeVisibility(verifyProgressBar, it, true)
            AppUtils.fadeVisibility(twoFactorContinueButton, !it, false)
            whereIsMyCodeButton.alpha = alphaFor(!it)
            whereIsMyCodeButton.isEnabled = !it
            enterCodeEditText.isEnabled = !it
        }
    }

    private fun showAlert(dialogData: DialogData) {
        // The keyboard is hidden first so it does not cover the dialog. The button list is spread
        // into the vararg parameter.
        AppUtils.hideKeyboardForView(fragmentTwoFactorAuthenticationBinding.enterCodeEditText)
        alertDialogHelper.showDialog(
            dialogData.titleResId,
            dialogData.messageResId,
            dialogData.dismissHandler,
            *dialogData.alertButtons.toTypedArray())
    }

    private val textWatcher = object : TextWatcher {
        // Each change submits the whole current text, so typing "12" submits "1" and then "12".
        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.also { code ->
                viewModel.submitCode(code)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = AppUtils.cast(context, LoginScreenCallbacks::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScreenInjector().injectTwoFactorAuthentication(this)

        // The cast throws ClassCastException if the saved bundle holds a state of another type.
        val state = if (savedInstanceState == null) {
            TwoFactorAuthenticationConfigState(requireArguments().getParcelableOrThrow(authDataExtra))
        } else {
            StateBundleHelper.getState(savedInstanceState) as TwoFactorAuthenticationConfigState
        }
        // The config state is set before observers are attached, so the first values they receive
        // come from this state.
        viewModel.setConfigState(state)

        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        host?.setCurrentStep(8)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written here so that onCreate can restore it after process or configuration recreation.
        StateBundleHelper.putState(viewModel.state, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()

        fragmentTwoFactorAuthenticationBinding.run {
            twoFactorContinueButton.run {
                setOnClickListener { viewModel.reset() }
            }
            whereIsMyCodeButton.run {
                setOnClickListener { viewModel.resendCode() }
            }
            enterCodeEditText.run {
                addTextChangedListener(textWatcher)
                // Returning false leaves the editor action unconsumed, so the IME's default
                // handling still runs after reset.
                setOnEditorActionListener { _, _, _ ->
                    viewModel.reset()
                    false
                }
            }
        }
        // Alpha values for the whereIsMyCodeButton's enabled and disabled states
        TypedValue().also {
            // The final argument resolves resource references, so it.float is the resolved value
            // of the dimension.
            view.resources.getValue(R.dimen.alpha_none, it, true)
            enabledAlpha = it.float
        }

        TypedValue().also {
            view.resources.getValue(R.dimen.alpha_0_5, it, true)
            disabledAlpha = it.float
        }
    }

    private fun alphaFor(enabled: Boolean): Float {
        return if (enabled) enabledAlpha else disabledAlpha
    }

    private fun visibilityFor(forThisTime: Boolean) = if (forThisTime) View.VISIBLE else View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_two_factor_authentication, container, false)

    override fun onBackPressed(): Boolean {
        return viewModel.isInputValid()
    }
}
