/*
 * Shows a web form in a WebView, starting from a launch URL taken from the navigation arguments,
 * and decides for each link whether the WebView loads it, the dialer opens, or the app switches to
 * the More tab. onCreate reads the arguments, onViewCreated sets up the toolbar and then the
 * WebView, and onStart hides the bottom navigation that onActivityCreated looked up. Closing from
 * the toolbar opens a confirmation dialog; its discard button posts DiscardChangesEvent, and the
 * subscriber answers that by popping the back stack. WebView history is written to and read back
 * from the instance state bundle.
 */
package nz.co.sytevio.mobile.ui.openproduct.cc

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import preferences.AccountPreferences
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe
import app.ui.extensions.setOnBackPressed
import javax.inject.Inject
import app.fragments.UrlLoadOverridingFragmentArgs
import app.model.BackPressHandler
import app.model.OpenMoreEvent as NavigationListener
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.widgets.KBToolbar

class UrlLoadOverridingFragment : TrackedBaseFragment(), FingerprintScreen, BackPressHandler {

    @Inject
    lateinit var environment: AccountPreferences

    @Inject
    lateinit var dialog: AlertDialogHelper

    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Stays empty until onCreate copies the launch URL from the navigation arguments; the page
     * load and the exact-match check in shouldOverrideUrlLoading both read it.
     */
    private var url: String = ""
    /**
     * Matched by whole-string equality; null means nothing matches.
     */
    private var allowedUrls: Array<String>? = null
    /**
     * Matched as substrings, so one entry can catch many URLs; null means nothing matches.
     */
    private var redirectUrlParts: Array<String>? = null

    val navArgs by navArgs<UrlLoadOverridingFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.screenInjector.injectUrlLoadOverriding(this)

        url = navArgs.extraLaunceUrl
        allowedUrls = navArgs.extraWhiteListUrls
        redirectUrlParts = navArgs.extraBlacklistUrls
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_url_load_overriding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        setUpWebView()
    }

    override fun onStart() {
        super.onStart()
        // Relies on onActivityCreated having run first, because the lateinit field is only
        // assigned there.
        this.bottomNavigationView.visibility = View.GONE
    }

    private fun setUpToolbar() {
        val toolbar = requireView().findViewById<KBToolbar>(R.id.open_cc_toolbar)
        if (toolbar != null) {
            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_close_normal)
            toolbar.setNavigationOnClickListener { view ->
                showDiscardDialog()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        val webView = requireView().findViewById<WebView>(R.id.contentWebView)

        val webviewsettings: WebSettings = webView.settings
        webviewsettings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                // Stays true when the bypass flag is off, so the platform's default handling
                // decides the error.
                var shouldHandleByOtherHandlers = true
                // Only environments flagged for it accept certificates from an untrusted authority
                if (environment.shouldBypassSslErrors()) {
                    if (error.primaryError == SslError.SSL_UNTRUSTED) {
                        handler.proceed()
                    } else {
                        handler.cancel()
                    }

                    // Clears the flag on both branches, so the default handler is skipped whenever
                    // the bypass flag is on.
                    shouldHandleByOtherHandlers = false
                }

                if (shouldHandleByOtherHandlers) {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            // Returning false lets the WebView load the URL itself, and true means the app took
            // over. Branches are tried in order, so a URL equal to the launch URL or in the
            // allowed list loads even if it contains a redirect part.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    url.startsWith("tel:") -> {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        // With no activity or no app able to dial, the tel: URL goes back to the
                        // WebView instead of starting an intent that nothing can resolve.
                        if (activity?.packageManager?.let { intent.resolveActivity(it) } == null) {
                            return false
                        }

                        startActivity(intent)
                    }

                    url == this@UrlLoadOverridingFragment.url -> return false

                    allowedUrls?.contains(url) == true -> return false

                    // Leaving the form for one of these URLs returns the user to the More tab
                    redirectUrlParts?.any { url.contains(it) } == true -> {
                        openMoreTab()
                    }

                    else -> return false
                }

                return true
            }
        }

        // Queues the first load on the view's message queue, so it runs after this setup finishes.
        webView.post {
            loadInitialUrl()
        }
    }

    private fun loadInitialUrl() {
        requireView().findViewById<WebView>(R.id.contentWebView).loadUrl(url)
    }

    private fun openMoreTab() {
        // Posts the event before switching tabs. The cast throws if the host activity is not an
        // AuthenticatedActivity.
        this.eventBus.post(NavigationListener())
        (activity as AuthenticatedActivity).selectBottomTab(R.id.more)
    }

    override fun getScreenName(): String {
        return "Apply for Credit Card"
    }

    /**
     * Steps back through the WebView's page history first and leaves the screen only when none is
     * left. This skips the discard dialog.
     */
    override fun dismissPrompt() {
        val webView = requireView().findViewById<WebView>(R.id.contentWebView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Each read also registers the back-press handler, so back presses route to dismissPrompt.
     */
    override val toolbar: Toolbar get() {
        this.setOnBackPressed { dismissPrompt() }
        return requireView().findViewById<KBToolbar>(R.id.open_cc_toolbar)
    }

    private fun showDiscardDialog() {
        dialog.showAlert(
            R.string.kb_alert_title_warning,
            R.string.kb_alert_message_leave_credit_card_form,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(
                R.string.kb_alert_text_discard_changes,
                AlertButton.Disposition.ALERT,
                DiscardChangesEvent::class.java
            ),
            AlertButton(
                R.string.kb_alert_neutral_text_stay_on_form,
                AlertButton.Disposition.NEGATIVE
            )
        )
    }

    @Subscribe
    fun discardUnsavedChanges(@Suppress("UNUSED_PARAMETER") event: DiscardChangesEvent) {
        findNavController().popBackStack()
    }

    class DiscardChangesEvent

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            view?.findViewById<WebView>(R.id.contentWebView)?.restoreState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<WebView>(R.id.contentWebView)?.saveState(outState)
    }
}
