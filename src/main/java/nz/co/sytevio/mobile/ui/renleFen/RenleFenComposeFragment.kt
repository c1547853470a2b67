/*
 * Implements the message compose screen as the view side of RenleFenPresenter. onCreate injects
 * the presenter, passes it the reply thread and message type from the navigation arguments, and
 * registers this fragment as its listener; onViewCreated then asks it to populate the header. The
 * presenter drives the screen through the view callbacks, and the send menu action and sticky
 * CustomerProfile events are passed back to it. setLoading records a loading flag that hides the
 * inputs and the send item and blocks back navigation. On success the message is stored in the
 * previous back-stack entry's saved state, and the screen pops itself.
 */
package nz.co.sytevio.mobile.ui.renleFen

import transactions.AlertDialogHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.FingerprintScreen
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.analytics3.AnalyticsEvent2 as EventConstants
import app.ui.binding.RenleFenComposeBinding
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import javax.inject.Inject
import app.model.BackPressHandler
import app.model.CustomerProfile
import app.renlefen.args.RenleFenComposeFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import org.greenrobot.eventbus.Subscribe
import app.renlefen.RenleFenPresenter
import app.support.setVisibleAnimated

/**
 * Compose screen for the presenter's RenleFenView. It hides the bottom nav while it is shown and
 * blocks back navigation while a send is in progress.
 */
class RenleFenComposeFragment : TrackedBaseFragment(), RenleFenPresenter.RenleFenView,
    ToolbarActivity.BackInterceptor, FingerprintScreen, BackPressHandler {

    @Inject
    lateinit var mPresenter: RenleFenPresenter

    @Inject
    lateinit var mAlertDialogHelper: AlertDialogHelper
    /**
     * Set in onCreateOptionsMenu. setLoading dereferences it with !!, so setLoading must not run
     * before the options menu has been created.
     */
    private var sendMenuItem: MenuItem? = null
    /**
     * Holds the last value passed to setLoading. allowBackNavigation returns its negation, so back
     * navigation is refused only while loading is true.
     */
    private var loading = false

    // Used to hide/show the bottom nav bar
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so the presenter's view callbacks must not reach this fragment after its view is
     * destroyed.
     */
    private var _binding: RenleFenComposeBinding? = null
    private val binding: RenleFenComposeBinding
        get() = _binding!!

    val args: RenleFenComposeFragmentArgs by navArgs()

    /**
     * Looks up the activity's bottom navigation once and hides it. onResume and onPause then
     * toggle it, so it is hidden only while this screen is in the foreground.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectRenleFenCompose(this)
        setHasOptionsMenu(true)

        // setReplyThread is called only when both threadId and subject are non-null; if either is
        // missing it is skipped and only the message type is set.
        val threadId: String? = args.threadId
        val subject: String? = args.subject
        if (threadId != null && subject != null) {
            mPresenter.setReplyThread(threadId, subject)
        }

        val messageTypeArgs = args.messageType
        mPresenter.setMessageType(messageTypeArgs)
        mPresenter.setListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_secure_mail_compose, menu)
        sendMenuItem = menu.findItem(R.id.action_send_secure_mail)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = RenleFenComposeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reading this property also registers dismissPrompt through setOnBackPressed as a side
     * effect. Reading it before onCreateView throws, because binding is still null.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return binding.toolbar.toolbar
    }

    /**
     * The enabled argument is ignored.
     */
    override fun setSubjectEnabled(enabled: Boolean) {
        // The subject always stays disabled, whatever is requested
        binding.subjectEditText.isEnabled = false
    }

    override fun setServiceLevel(serviceLevel: String) {
        binding.tipTextView.text = serviceLevel
    }

    override fun setServiceLevelLoaded(loaded: Boolean) {
        binding.tipTextView.visibility = if ((loaded)) View.VISIBLE else View.GONE
    }

    override fun setSubject(messageSubject: String) {
        binding.subjectEditText.setText(messageSubject)
    }

    override fun showRecipient(recipientText: String) {
        binding.recipientTextView.text = recipientText
    }

    /**
     * Only the send item is handled here, and sending is delegated to the presenter. Any other
     * item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_send_secure_mail) {
            mPresenter.sendMessage()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Writes the message under MessageSentEvent into the previous back-stack entry's saved state
     * before popping. The screen underneath, such as the thread view that observes this key, can
     * then react to it.
     */
    override fun showSuccessMessage(message: String) {
        setPreviousSavedStateValue(
                EventConstants.RenleFen.MessageSentEvent,
                message
        )
        findNavController().popBackStack()
    }

    /**
     * Restores the bottom nav whenever this screen leaves the foreground; onResume hides it again.
     */
    override fun onPause() {
        super.onPause()
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun showErrorMessage(stringResId: Int) {
        mAlertDialogHelper.showError(
                R.string.kb_unexpected_error_title_text,
                stringResId,
                AlertDialogHelper.NO_ACTION,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Switches between progress and form. While loading is true, the progress bar shows and the
     * subject, body, recipient and send item are hidden. Orientation is also locked, so the screen
     * cannot rotate during a send.
     */
    override fun setLoading(loading: Boolean) {
        this.loading = loading
        setVisibleAnimated(binding.progressBar, loading)
        setVisibleAnimated(binding.subjectEditText, !loading)
        setVisibleAnimated(binding.contentEditText, !loading)
        setVisibleAnimated(binding.recipientTextView, !loading)
        // Throws if this runs before onCreateOptionsMenu has set sendMenuItem.
        sendMenuItem!!.isVisible = !loading
        setOrientationLocked(loading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subjectEditText.addTextChangedListener(textWatcher)
        binding.contentEditText.addTextChangedListener(textWatcher)
        mPresenter.populateHeader()
    }

    override fun getRecipient(): String {
        return binding.subjectEditText.text.toString()
    }

    override fun getBody(): String {
        return binding.contentEditText.text.toString()
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.toolbar.title = title
    }

    override fun allowBackNavigation(): Boolean {
        return !loading
    }

    /**
     * Sticky subscription: besides later posts, the most recent CustomerProfile already posted is
     * delivered when the fragment registers, and each one is forwarded to the presenter.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: CustomerProfile) {
        mPresenter.onClientStatusEvent(event)
    }

    override fun getScreenName(): String {
        return "New Message"
    }

    override fun setBodyEnabled(loaded: Boolean) {
        binding.recipientTextView.visibility = if (loaded) View.VISIBLE else View.GONE
    }

    /**
     * Also runs as the back handler installed by the toolbar getter, so toolbar back and this
     * prompt both navigate up.
     */
    override fun dismissPrompt() {
        findNavController().navigateUp()
    }
}
