/*
 * Drives the first-time-login registration flow as a thin view for RegistrationStepPresenter.
 * Fragment and dialog callbacks become presenter calls, and the presenter in turn asks the
 * activity to swap fragments into the container. onCreate inflates the binding, injects
 * dependencies, sets up the toolbar, then binds the presenter with the intent extras and the saved
 * state. The presenter's session listener is active only between onResume and onPause. The system
 * back button and the toolbar close icon both lead to the presenter's back confirmation. The flow
 * ends with RESULT_OK, with -2 after PIN confirmation, or through navigateToLogin.
 */
package nz.co.sytevio.mobile.ui.authentication.firstTimeLogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.auth.ui.ResetTemporaryPasswordFragment
import app.base2.BaseActivity
import app.payments.contract.TransferView
import app.firsttimelogin.CreateGaltetorFragment
import app.firsttimelogin.CreatePasswordFragment
import app.firsttimelogin.FingerprintLoginFragment
import app.firsttimelogin.SetPinFirstTimeFragment
import app.firsttimelogin.VerifyCodeFragment
import app.firsttimelogin.VerifyMobileSetupFragment
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FirstTimeLoginState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.settings.ChangeGaltetorFragment
import app.support.AppUtils
import app.auth.verification.RegistrationStepPresenter
import app.ui.binding.FirstLoginBinding
import javax.inject.Inject

class FtlActivity : BaseActivity(),
    ResetTemporaryPasswordFragment.Listener,
    VerifyMobileSetupFragment.VerifyMobileListener,
    VerifyCodeFragment.VerifyCodeListener,
    ChangeGaltetorFragment.ResultListener,
    FingerprintLoginFragment.Listener,
    SetPinFragment.PinCallbacks,
    RegistrationStepPresenter.RegistrationStepView,
    EmbeddedAlertDialogFragment.AlertCallback {

    @Inject lateinit var presenter: RegistrationStepPresenter
    @Inject lateinit var clientSession: TransferView

    private var stepViews: List<View>? = null

    private fun cancelAndFinish() {
        // -2: custom result code, distinct from RESULT_OK and RESULT_CANCELED
        setResult(-2)
        finish()
    }

    /**
     * Enables each view up to and including the step index. For example, step 1 with three views
     * enables the first two and disables the third. A null list does nothing.
     */
    override fun setStep(step: Int) {
        stepViews?.forEachIndexed { index, view -> view.isEnabled = index <= step }
    }

    override fun openVerifyMobile() {
        // RESULT_CANCELED with isGuest=true is set before navigateToLogin finishes the activity,
        // so the caller receives this result.
        Intent().apply {
            putExtra("isGuest", true)
            setResult(RESULT_CANCELED, this)
        }
        navigateToLogin()
    }

    /**
     * Always targets the container, so each screen replaces the previous one.
     */
    private fun replaceFragment(fragment: Fragment) =
        super.replaceFragment(R.id.container, fragment, false)

    override fun getContentLayoutId() = R.id.container

    override fun showTempPassword(temporaryPassword: String) {
        replaceFragment(CreatePasswordFragment.newInstance(temporaryPassword))
    }

    override fun onCancelled() {
        // nothing to do
    }

    override fun showVerificationPrompt() {
        replaceFragment(VerifyMobileSetupFragment())
    }

    override fun showAlertDialog(tag: String, msgResId: Int, vararg alertButton: EmbeddedAlertDialogFragment.AlertButton) {
        val manager = supportFragmentManager
        // The tag check stops a second copy of the same dialog, for example one restored after
        // recreation, from being shown.
        if (manager.findFragmentByTag(tag) == null) {
            EmbeddedAlertDialogFragment.newInstance(
                tag,
                null,
                getString(msgResId),
                *alertButton
            ).show(manager, tag)
        }
    }

    /**
     * onComplete and onVerified both map to onSecondaryAction with no step information, so the
     * presenter's own state decides what each call means.
     */
    override fun onComplete() {
        presenter.onSecondaryAction()
    }

    override fun onFinished() {
        presenter.onNextRequested()
    }

    override fun onVerified() {
        presenter.onSecondaryAction()
    }

    override fun onConfirmed() {
        presenter.onContinue()
    }

    override fun onCodeSent() {
        presenter.confirmSkip()
    }

    override fun onMessage(tag: String) {
        // Calls the base replaceFragment directly, which matches the private helper's container
        // and flag.
        replaceFragment(R.id.container, VerifyCodeFragment.newInstance(tag), false)
    }

    override fun onDeleteMobile() {
        presenter.onPrimaryAction()
    }

    override fun onDone() {
    }

    override fun onPinConfirmed() {
        cancelAndFinish()
    }

    override fun showPasswordSetup() {
        replaceFragment(FingerprintLoginFragment())
    }

    override fun showNextScreen() {
        replaceFragment(CreateGaltetorFragment())
    }

    override fun showPinSetup() {
        // Guest registrations skip PIN setup and finish straight away with RESULT_OK.
        if (presenter.registrationType == RegistrationType.GUEST_USER) {
            showSuccessScreen()
        } else {
            replaceFragment(SetPinFirstTimeFragment())
        }
    }

    /**
     * Both a PIN reset and a cancelled PIN report success to the presenter.
     */
    override fun onPinReset() {
        presenter.onSuccess()
    }

    override fun onPinCancelled() {
        presenter.onSuccess()
    }

    override fun onFingerprintDismissed() {
        presenter.onStepCompleted()
    }

    /**
     * super is never called, so back never pops or finishes directly.
     */
    override fun onBackPressed() {
        presenter.showBackConfirmation()
    }

    override fun showSuccessScreen() {
        setResult(RESULT_OK)
        finish()
    }

    override fun navigateToLogin() {
        clientSession.showDialog()
        finish()
    }

    override fun onDismissed(tag: String) {
        presenter.onAlertDismissed(tag)
    }

    override fun onButtonClicked(tag: String, whichButton: Int) {
        presenter.onAlertResult(tag, whichButton)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Local helpers: init must run first because the binding and the injected presenter are
        // lateinit.
        fun FirstLoginBinding.setupUI() {
            setSupportActionBar(toolbar.toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                toolbar.toolbar.setNavigationIcon(R.drawable.ic_close_normal)
            }
        }

        fun init() {
            firstLoginBinding = FirstLoginBinding.inflate(layoutInflater)
            setContentView(firstLoginBinding.root)
            // Injection happens before bindPresenter, so presenter is set when it is used.
            appComponent.injectFtl(this)
            firstLoginBinding.setupUI()
        }

        fun FirstLoginBinding.bindPresenter() {
            presenter.also {
                it.setView(this@FtlActivity)
                it.setTempPassword(intent.getStringExtra(tempPasswordExtra))
                // The cast is to a nullable type, so a missing extra gives null.
                it.setRegistrationType(intent.getSerializableExtra(guestUserExtra) as RegistrationType?)
                // Receives the bundle that saveState filled, letting the presenter resume its step
                // after recreation.
                it.start(savedInstanceState)
            }
        }
        init()
        firstLoginBinding.run {
            bindPresenter()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.showBackConfirmation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistered here and registered again in onResume, so the listener never outlives the
        // visible activity.
        presenter.unregisterSessionListener()
    }

    override fun onResume() {
        super.onResume()
        presenter.registerSessionListener()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    lateinit var firstLoginBinding: FirstLoginBinding

    companion object {

        private val tempPasswordExtra = AppUtils.makeExtraName(FtlActivity::class.java, "extra-temp-password")

        private val guestUserExtra = AppUtils.makeExtraName(FtlActivity::class.java, "extra-guest-user")
        /**
         * With null data both extras are null, so the presenter receives nulls.
         */
        fun createIntent(context: Context, data: FirstTimeLoginState.FirstTimeLoginDetails?): Intent {
            return Intent(context, FtlActivity::class.java)
                .putExtra(tempPasswordExtra, data?.mobileNumber)
                .putExtra(guestUserExtra, data?.registrationType)
        }
    }
}
