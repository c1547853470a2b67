/*
 * Email-entry screen for statement delivery options, built on AddEmailFragment. It switches
 * between three views: progress bar, connection-error layout and the add-email row. The injected
 * presenter drives which one shows. In onCreate the fragment injects its fields, then starts the
 * presenter and attaches itself to it. Presenter state is written to and read from the Bundle
 * through StateBundleHelper. The retry button asks the presenter to refresh, and generic failures
 * open an alert dialog.
 */
package app.loan.args

import android.os.Bundle
import android.view.View
import app.accounts.views.ErrorStateView
import app.accounts.views.LoadingView
import app.contactdetails.ContactDetailsEditView
import app.support.StateBundleHelper
import app.support.setVisibleAnimated
import app.support.showAlert
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.AddEmailFragment
import transactions.AlertDialogHelper

class StatementDeliveryOptionsAddEmailFragment : AddEmailFragment(), ErrorStateView {

    /**
     * Typed as LoadingView yet returned from providePresenter as a ContactDetailsEditView, so the
     * injected type must satisfy both.
     */
    @Inject
    lateinit var presenter: LoadingView
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Shows only the progress bar and hides the error layout and the email row.
     */
    public override fun showLoading() {
        binding
            .run {
                setVisibleAnimated(progressBar, visible = true)
                setVisibleAnimated(connectionErrorContainer.errorLayout, visible = false)
                setVisibleAnimated(addEmailRow, visible = false)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and any use of presenter, since reading a lateinit field
        // before it is injected throws.
        screenInjector.injectStatementDeliveryOptionsAddEmail(this)
        super.onCreate(savedInstanceState)
        presenter
            .run {
                onCreate()
                // The label is needed because inside run the receiver this is the presenter, not
                // the fragment.
                attachView(this@StatementDeliveryOptionsAddEmailFragment)
            }
    }

    /**
     * The opposite of showLoading: only the email row stays visible.
     */
    public override fun hideLoading() {
        binding
            .run {
                setVisibleAnimated(addEmailRow, visible = true)
                setVisibleAnimated(connectionErrorContainer.errorLayout, visible = false)
                setVisibleAnimated(progressBar, visible = false)
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter
            .run {
                // getState is called on the presenter here, because run makes it the receiver.
                StateBundleHelper.putState(getState(), outState)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired after super.onViewCreated, so binding is in place when the listener is attached.
        binding.connectionErrorContainer.retryButton
            .setOnClickListener { retry(it) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter
            .run {
                // Restores with whatever StateBundleHelper reads from savedInstanceState,
                // including on a first start when that Bundle is null.
                restoreState(StateBundleHelper.getState(savedInstanceState))
            }
    }

    /**
     * Shows only the connection-error layout, which holds the retry button.
     */
    override fun hideContent() {
        binding
            .run {
                setVisibleAnimated(connectionErrorContainer.errorLayout, visible = true)
                setVisibleAnimated(progressBar, visible = false)
                setVisibleAnimated(addEmailRow, visible = false)
            }
    }

    /**
     * The clicked view is ignored; every retry calls refresh on the presenter.
     */
    private fun retry(view: View) {
        presenter.run {
            refresh()
        }
    }

    override fun showNoData() {
        binding.run {
            // Hides only the progress bar and leaves the other two views as they were.
            setVisibleAnimated(progressBar, visible = false)
        }
    }

    override fun providePresenter(): ContactDetailsEditView {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This screen takes nothing from its arguments.
     */
    override fun readArguments(arguments: Bundle?) {
    }

    override fun showFailure() {
        // Uses fixed generic title and message resources, whatever the failure was.
        alertDialogHelper.showAlert(R.string.kb_generic_error_message_title_text, R.string.kb_generic_error_message)
    }

    override fun showRetry() {
        binding.run {
            // showRetry and hideRetry toggle whether the email field can be edited rather than the
            // visibility of any view.
            addContactEditText.isEnabled = true
        }
    }

    override fun hideRetry() {
        binding.run {
            addContactEditText.isEnabled = false
        }
    }

    override fun showContent() {
        binding.run {
            setVisibleAnimated(progressBar, visible = true)
        }
    }

    /**
     * Builds the fragment with no arguments, which matches readArguments reading nothing.
     */
    companion object Factory {
        fun create(): StatementDeliveryOptionsAddEmailFragment {
            return StatementDeliveryOptionsAddEmailFragment()
        }
    }
}
