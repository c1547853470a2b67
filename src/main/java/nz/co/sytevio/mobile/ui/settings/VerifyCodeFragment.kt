/*
 * Runs the screen where the user types a code for a mobile number, acting as the view side of a
 * presenter. The presenter reads the typed code through getCode and updates the screen through the
 * show and setVerifyVisible callbacks. The number arrives in the fragment arguments: newInstance
 * writes it and onCreate passes it to the presenter after injection. Input reaches the presenter
 * from the submit button, the keyboard action and the verify menu item, and each edit clears the
 * field error. Resume, pause, save and restore are forwarded to the presenter, and success is
 * reported to the host through VerifyCodeListener.
 */
package nz.co.sytevio.mobile.ui.settings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.support.AppUtils.cast
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.setVisibleAnimated
import app.support.SubmitOnEditorAction
import app.text.TextWatcherAdapter
import app.ui.security.VerificationPresenter as VerifyCodePresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verify_code.codeEditText
import kotlinx.android.synthetic.main.fragment_verify_code.codeInputLayout
import kotlinx.android.synthetic.main.fragment_verify_code.contentLayout
import kotlinx.android.synthetic.main.fragment_verify_code.hintTextView
import kotlinx.android.synthetic.main.fragment_verify_code.messageTextView
import kotlinx.android.synthetic.main.fragment_verify_code.progressIndicator
import kotlinx.android.synthetic.main.fragment_verify_code.scrollView
import kotlinx.android.synthetic.main.fragment_verify_code.submitButton
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment

/**
 * Open so that subclasses can override showProgress and replace the presenter through
 * swapPresenter; the protected presenter getter always returns the current field.
 */
open class VerifyCodeFragment : TrackedBaseFragment(), VerifyCodePresenter.VerifyCodeView {

    /**
     * Filled by screenInjector in onCreate; because it is lateinit, reading it before injection
     * throws.
     */
    @Inject
    lateinit var verifyCodePresenter: VerifyCodePresenter

    /**
     * Replaced with noOpListener in onDetach, so an onVerified call after detaching does nothing.
     */
    private var listener: VerifyCodeListener? = null
    /**
     * Stays null until the options menu is created, so setVerifyVisible calls made before then
     * have no effect.
     */
    private var verifyMenuItem: MenuItem? = null

    override fun getScreenName(): String = "Verify Code"

    protected val presenter: VerifyCodePresenter
        get() = verifyCodePresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context, cast by AppUtils.cast, becomes the receiver that onVerified notifies.
        listener = cast(context, VerifyCodeListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the next lines, which use the lateinit presenter.
        screenInjector.injectBaseFragment(this)

        verifyCodePresenter.view = this
        // requireArguments throws if the fragment has no arguments; getString gives null when the
        // key is absent.
        verifyCodePresenter.mobileNumber = requireArguments().getString(MOBILE_NUMBER_EXTRA)

        setHasOptionsMenu(true) // required to support verify menu
    }

    override fun getCode(): String {
         return codeEditText.text.toString()
    }

    override fun showError(titleId: Int) {
        // The error stays until the next edit, when the text watcher in onViewCreated clears it.
        codeInputLayout.error = getString(titleId)

        // Hides the spinner so that the user can correct the code.
        showProgress(false)
    }

    override fun showMessage(msg: String) {
        messageTextView.text = msg
    }

    override fun showHint(msg: String) {
        hintTextView.text = msg
    }

    public override fun showAlert(
        tag: String,
        titleResId: Int,
        msgResId: Int,
        vararg buttons: EmbeddedAlertDialogFragment.AlertButton,
    ) {
        super.showAlert(tag, titleResId, msgResId, *buttons)

        // Clears progress after the alert is shown, so the content is visible behind the alert.
        showProgress(false)
    }

    override fun showSnackbar(messageId: Int) {
        // Anchored to scrollView, so it needs the fragment view to exist.
        Snackbar.make(scrollView, messageId, Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        showProgress(true)
    }

    override fun onVerified() {
        listener?.onComplete()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_verify_code, menu)

        verifyMenuItem = menu.findItem(R.id.action_verify)

        // The menu can be created after the presenter has set its state, so the presenter's
        // current flag is applied here.
        setVerifyVisible(presenter.isVerifyEnabled)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val actioned =
            when (item.itemId) {
                R.id.action_verify -> {
                    presenter.verify()

                    true
                }
                else -> {
                    false
                }
            }

        // Only action_verify is consumed; any other item falls through to the base handling.
        return actioned || super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, ): View? {
        return inflater.inflate(R.layout.fragment_verify_code, container, false)
    }

    fun onSubmitClick() {
        // Hides the keyboard before the presenter acts on the code.
        AppUtils.hideKeyboardForActivity(activity)

        presenter.submit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        // The keyboard action calls verify, while the submit button calls submit, so the two paths
        // reach different presenter methods.
        codeEditText.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                presenter.verify()
            }
        })

        codeEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Each edit informs the presenter and then clears any error set by showError;
                // turning off isErrorEnabled also removes the error line.
                presenter.onCodeChanged()
                codeInputLayout.error = ""
                codeInputLayout.isErrorEnabled = false
            }
        })

        submitButton.setOnClickListener { onSubmitClick() }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after the view's own state is restored, giving the presenter the bundle that
        // onSaveInstanceState filled.
        verifyCodePresenter.restoreState(savedInstanceState)
    }

    override fun setVerifyVisible(visible: Boolean) {
        verifyMenuItem?.isVisible = visible
    }

    /**
     * show=true shows the spinner and hides the content, the message and the verify item;
     * show=false reverses all four.
     */
    protected open fun showProgress(show: Boolean) {
        setVisibleAnimated(progressIndicator, show)
        setVisibleAnimated(contentLayout, !show)
        setVisibleAnimated(messageTextView, !show)

        setVerifyVisible(!show)
    }

    override fun onResume() {
        super.onResume()

        verifyCodePresenter.onResume()

        // Set on every resume, so the title returns after another screen changes it.
        setTitle(R.string.verify_code_title)
    }

    override fun onPause() {
        super.onPause()
        verifyCodePresenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        verifyCodePresenter.saveState(outState)
    }

    /**
     * Clears the old presenter's view so it stops calling this fragment, then stores the new
     * presenter, which the presenter getter returns from then on.
     */
    protected fun swapPresenter(presenter: VerifyCodePresenter) {
        verifyCodePresenter.view = null
        verifyCodePresenter = presenter
    }

    override fun onDetach() {
        super.onDetach()

        listener = noOpListener
    }

    interface VerifyCodeListener {
        fun onComplete()
    }

    companion object {

        /**
         * Built by makeExtraName from this class and a suffix; newInstance writes it and onCreate
         * reads it.
         */
        val MOBILE_NUMBER_EXTRA: String = makeExtraName(VerifyCodeFragment::class.java, "extra-mobile-number")

        // used once the fragment is detached from its host
        private val noOpListener =
                object : VerifyCodeListener {

                    override fun onComplete() {}
                }

        @JvmStatic
        fun newInstance(mobileNumber: String): Fragment {
            val args = Bundle()
            args.putString(MOBILE_NUMBER_EXTRA, mobileNumber)
            val fragment: Fragment = VerifyCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
