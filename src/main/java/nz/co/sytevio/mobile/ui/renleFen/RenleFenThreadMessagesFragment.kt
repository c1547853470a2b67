/*
 * Shows the messages of one thread in a vertical list. The thread id, title and relationship
 * manager come from navigation arguments, and messages are fetched through the injected BudgetView
 * repository and handed to ThreadMessagesAdapter. A LoaderController switches between the progress
 * bar, the error layout and the list, and retries through the same load. The adapter's state is
 * saved in and restored from the instance Bundle, and hasSavedState suppresses the initial scroll
 * to the last message after a recreation. A reply menu item, inflated only once the adapter holds
 * items, opens the compose screen. A message left under MessageSentEvent is shown as a snackbar
 * and triggers a reload.
 */
package nz.co.sytevio.mobile.ui.renleFen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BespokeResponse
import app.base2.TrackedBaseFragment
import com.google.android.material.snackbar.Snackbar
import app.analytics3.AnalyticsEvent2 as EventConstants
import app.ui.binding.RenleFenThreadMessagesBinding
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setSavedStateValue
import javax.inject.Inject
import app.renlefen.args.ReplyDirections
import app.renlefen.args.RenleFenThreadMessagesFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.utils.LoaderController
import app.banking.repository.BudgetView
import app.banking.repository.ResultCallback
import ui.ThreadMessagesAdapter
import app.support.ResourceSpacingDecoration

class RenleFenThreadMessagesFragment : TrackedBaseFragment() {

    @Inject
    lateinit var mAdapter: ThreadMessagesAdapter

    @Inject
    lateinit var mRenleFenRepository: BudgetView
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var loaderController: LoaderController? = null
    /**
     * True when the fragment was recreated from a saved Bundle. In that case loadMessages passes
     * false to the adapter and does not scroll to the bottom.
     */
    private var hasSavedState = false
    /**
     * Pixel offset from the list top used by both scroll calls, read once from default_margin_2x.
     */
    private var scrollOffset = 0
    private lateinit var screenTitle: String
    private var relationshipManager: RelationshipManager? = null
    private lateinit var threadId: String

    // Fields for the message snackbar
    private lateinit var rootView: View
    /**
     * Set by the MessageSentEvent observer when a non-blank message arrives. It is cleared,
     * together with the stored value, by consumeError.
     */
    private var showError = false

    private var _binding: RenleFenThreadMessagesBinding? = null
    private val binding: RenleFenThreadMessagesBinding
        get() = _binding!!

    val args: RenleFenThreadMessagesFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectRenleFenThreadMessages(this)
        loaderController = LoaderController(LoaderController.Type.HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION)
        // Runs before any view exists, so restored adapter state is in place when the first load
        // arrives. savedInstanceState is null on first creation and is passed on as is.
        mAdapter.restoreState(savedInstanceState)
        relationshipManager = args.relationshipManager
        threadId = args.threadId
        screenTitle = args.title
        setHasOptionsMenu(true)
        hasSavedState = savedInstanceState != null
        scrollOffset = resources.getDimensionPixelSize(R.dimen.default_margin_2x)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is built only when the adapter already has items. After a successful load,
        // loadMessages calls invalidateOptions, so this runs again once messages exist.
        if (mAdapter.itemCount > 0) { // Make sure that there is a thread
            inflater.inflate(R.menu.menu_thread_messages, menu)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = RenleFenThreadMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.kb_reply_action) {
            navigateToReply()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mAdapter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the 'rootView', 'showError' and 'observeError()' fields for the message snackbar
        rootView = view
        // consumeError runs before observeError. If the view is recreated within the same fragment
        // instance while showError is still set, the stored value is cleared first, so the new
        // observer does not show the same snackbar again.
        consumeError()
        observeError()

        // Setup a toolbar
        setupToolbar()
        setTitleText(screenTitle)
        recyclerView = binding.messagesRecyclerView
        if (recyclerView != null) {
            layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.adapter = mAdapter
            val decoration = ResourceSpacingDecoration(
                requireActivity()
            )
            decoration.setSpacingDimens(
                    R.dimen.default_margin_half,
                    R.dimen.default_margin_half,
                    R.dimen.default_margin_half,
                    R.dimen.default_margin_half
            )
            recyclerView!!.addItemDecoration(decoration)
            // Tapping a message scrolls it into view only if its bottom edge lies below the list's
            // bottom edge.
            mAdapter.setMessageClickListener { messagePos, _ ->
                scrollToIfBelowFold(messagePos)
            }
        }
        // The retry action reloads through loadMessages, the same path as the initial load below.
        loaderController!!.bindFromView(view, R.id.kb_progress_bar,
                R.id.kb_connection_error_layout, R.id.kb_messages_recycler_view,
                { loadMessages() }, R.string.kb_generic_error_message)
        loadMessages()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.toolbar
        if (toolbar != null) {
            toolbar.title = screenTitle
            val appCompatActivity = activity as AppCompatActivity?
            appCompatActivity?.setSupportActionBar(toolbar)
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    private fun observeError() {
        // getSavedStateValue can return null, in which case no observer is attached and no
        // snackbar is ever shown.
        val liveData = getSavedStateValue<String>(
                EventConstants.RenleFen.MessageSentEvent
        )
        if (liveData != null) {
            // Null or blank values do not set showError themselves. Once it is true, though, each
            // later emission shows a snackbar, with empty text for null.
            liveData.observe(viewLifecycleOwner) { errorMessage: String? ->
                if (errorMessage != null && !errorMessage.isBlank()) {
                    showError = true
                }
                if (showError) {
                    Snackbar.make(rootView, errorMessage.orEmpty(), Snackbar.LENGTH_SHORT).show()
                    // Reload the messages shortly after showing the snackbar
                    rootView.postDelayed({ reloadMessages() }, 500L)
                }
            }
        }
    }

    /**
     * Public entry point used by the delayed reload after the snackbar; it simply reruns
     * loadMessages.
     */
    fun reloadMessages() {
        loadMessages()
    }

    private fun consumeError() {
        if (showError) { // Consume the message
            showError = false
            setSavedStateValue(
                    EventConstants.RenleFen.MessageSentEvent,
                    null
            )
        }
    }

    /**
     * Returns without scrolling when findViewByPosition gives null because the item is not laid
     * out. Example: in a list 800 px tall, a tapped item whose bottom is at 950 px is scrolled to
     * the top, offset by scrollOffset.
     */
    private fun scrollToIfBelowFold(pos: Int) {
        val largestVisibleChild = layoutManager!!.findViewByPosition(pos)
        if (largestVisibleChild != null && largestVisibleChild.bottom > recyclerView!!.measuredHeight) {
            layoutManager!!.scrollToPositionWithOffset(pos, scrollOffset)
        }
    }

    /**
     * Shows the main content before the request. On success it fills the adapter, calls
     * showTransitionView and rebuilds the menu; on failure it calls showLoading.
     */
    private fun loadMessages() {
        loaderController!!.showMainContent()
        mRenleFenRepository.loadBudgetItems(
                threadId,
                object : ResultCallback<Array<BespokeResponse.BespokeMessage>> {
                    override fun onSuccess(messages: Array<BespokeResponse.BespokeMessage>) {
                        // The third argument is !hasSavedState, so it is true only when the
                        // fragment was not restored from a Bundle.
                        mAdapter.setMessages(
                                relationshipManager,
                                messages,
                                !hasSavedState
                        )
                        // With 12 messages this scrolls to position 11, leaving scrollOffset
                        // pixels above it.
                        if (!hasSavedState) { // Scroll to the bottom when messages are first loaded
                            layoutManager!!.scrollToPositionWithOffset(
                                    messages.size - 1,
                                    scrollOffset
                            )
                        }
                        loaderController!!.showTransitionView()
                        invalidateOptions()
                    }

                    override fun onFailure() {
                        loaderController!!.showLoading()
                    }
                }
        )
    }

    /**
     * Opens the compose screen with MessageType.REPLY, this thread's id and the screen title. On
     * success that screen writes MessageSentEvent, which observeError picks up here.
     */
    private fun navigateToReply() {
        val directions =
                ReplyDirections.replyClick(MessageType.REPLY, threadId, screenTitle)
        findNavController().navigate(directions)
    }

    override fun getScreenName(): String {
        return "Message Thread"
    }

    companion object
}
