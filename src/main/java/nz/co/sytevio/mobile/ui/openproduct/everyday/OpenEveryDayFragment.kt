/*
 * Hosts the screen for opening an everyday account, sending user input to an injected
 * `Submittable` presenter. It also exposes view callbacks the presenter uses to update the button,
 * the terms checkbox and navigation. Injection happens in `onCreate`, and the activity's bottom
 * navigation is looked up in `onActivityCreated`. That bar is hidden in `onResume` and shown again
 * in `onPause`, where the presenter is also stopped. The save button sends the trimmed name to the
 * presenter and the terms checkbox drives its enabled state; saving leaves through `navigateUp`,
 * and dismissal through `close`.
 */
package nz.co.sytevio.mobile.ui.openproduct.everyday

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base2.FingerprintScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.extensions.setOnBackPressed
import java.net.URL
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_open_new_account.*
import app.model.AccountDisplayState
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenNewAccountCommonsFragment
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.openproduct.view2.OpenNewAccountActionView
import app.openproduct.view2.OpenNewAccountDialogView
import app.openproduct.view2.OpenNewAccountNavigationView
import openproduct.common.Submittable
import app.support.AppUtils
import app.support.StateBundleHelper
import app.extensions.setCompoundDrawablesIcons

class OpenEveryDayFragment : OpenNewAccountCommonsFragment(), OpenNewAccountNavigationView, FingerprintScreen {

    @Inject
    lateinit var presenter: Submittable

    override fun getParentView(): OpenNewAccountDialogView = this

    override fun getScreenName(): String = "Open Personal Everyday Account"

    private lateinit var bottomNavigationView: BottomNavigationView

    override fun getLayoutResId(): Int = R.layout.fragment_open_new_account

    override fun getProductView(): OpenNewAccountActionView = presenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById<View>(R.id.bottom_nav) as BottomNavigationView
    }

    override fun showPayeeMessage(identifier: String) {
        // Posts the display state for the identifier, then switches the host, which must be an
        // `AuthenticatedActivity` for the cast to succeed, to the accounts tab.
        eventBus.post(AccountDisplayState(identifier, true))
        (activity as AuthenticatedActivity).selectBottomTab(R.id.accounts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so that `presenter` and the other injected fields
        // are set before the base class's creation logic runs.
        screenInjector.injectOpenEveryDay(this)
        super.onCreate(savedInstanceState)
    }

    override val toolbar: Toolbar get() {
        // Each read of this property registers the back-press handler again and resets the title.
        setOnBackPressed { dismissPrompt() }
        val toolBar = open_everyday_toolbar.findViewById<KBToolbar>(R.id.toolbar)
        toolBar.title = getString(R.string.kb_open_account)
        return toolBar
    }

    override fun onPause() {
        super.onPause()
        // Stopping the presenter and restoring the bottom navigation here pairs with hiding it in
        // `onResume`, so the bar is visible again once this screen leaves the foreground.
        presenter.onStop()
        showBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        hideBottomNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's state is written after the base class has saved its own entries into the
        // same bundle.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        bindSubmitButton()
    }

    override fun showTitleText(text: String) {
        btnSave.setText(text)
        inputLayout.setVisibility(View.GONE)
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    private fun bindSubmitButton() {
        btnSave.setOnClickListener { submitIdentifierInput(it) }
    }

    private fun bindViews() {
        footer?.run {
            val drawable = AppUtils.getThemeResourceId(
                context,
                R.attr.actionOpenExternalLinkDrawable
            )
            // The end icon is a drawable resolved from a theme attribute, so it follows the
            // current theme.
            setCompoundDrawablesIcons(
                iconIdStart = 0,
                iconIdTop = 0,
                iconIdEnd = drawable,
                iconIdBottom = 0
            )
        }
        textHint.setOnClickListener { handleExternalLink(it) }
        cb_terms.setOnCheckedChangeListener { _, isChecked ->

            setTermsChecked(isChecked)
        }

        // A checkbox keeps only one change listener, so this one replaces the listener set just
        // above; either way `isChecked` goes to `presenter.setEnabledState`.
        cb_terms.setOnCheckedChangeListener { _, isChecked ->
            presenter.setEnabledState(isChecked)
        }
    }

    private fun submitIdentifierInput(view: View) {
        // Leading and trailing whitespace is stripped before the presenter sees the input. The name
        // is the one typed in the name field (the identifier input is hidden once a product shows).
        presenter.setSubtitle(requireView().findViewById<android.widget.TextView>(R.id.kb_edit_text_name).text.toString().trim())
    }

    private fun setTermsChecked(checked: Boolean) {
        presenter.setEnabledState(checked)
    }

    private fun handleExternalLink(view: View) {
        performAction()
    }

    private fun showBottomNavigation() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    fun submitIfValid(): Boolean = presenter.submitIfValid()

    private fun performAction() {
        presenter.hideLoadingIndicator()
    }

    override fun showAccountSaved() {
        NavigationHelper.getNavigator(this).navigateUp()
    }

    override fun openUrl(url: URL) {
        urlHandler.openUrl(url.toString())
    }

    override fun showTermsLink() {
        AppUtils.showUnexpectedError(alertDialogHelper)
    }

    override fun setAcceptedTerms(accepted: Boolean) {
        // `setChecked` fires the change listener when the value changes, so this also updates the
        // presenter's enabled state.
        cb_terms.setChecked(accepted)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        btnSave.setEnabled(enabled)
    }

    override fun dismissPrompt() {
        // The screen closes only when `submitIfValid` returns false.
        if (!presenter.submitIfValid()) {
            close()
        }
    }


}
