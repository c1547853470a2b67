/*
 * Shows the customer's message threads in a list and lets the user open a thread or start a new
 * message. onViewCreated wires the RecyclerView, the loader controller and the adapter listeners,
 * then calls loadThreads, which fetches threads through the injected repository. The callbacks
 * show feedback in one of two places: the loader controller's screen states while the list is
 * empty, or the adapter's state codes once it has items. A sticky CustomerProfile event supplies
 * the title, relationship manager and unread count, a ProfileResult event clears the list and
 * reloads it, and a reply error read from saved state shows a snackbar and then refreshes the
 * list.
 */
package nz.co.sytevio.mobile.ui.renleFen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.TrackedBaseFragment
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.RenleFenThreadsBinding
import app.renlefen.args.MessageClickDirections
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setSavedStateValue
import app.ui.extensions.addDividerIfEnabled
import javax.inject.Inject
import app.model.BackPressHandler
import app.model.CustomerProfile
import app.model.ProfileResult
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.utils.LoaderController
import org.greenrobot.eventbus.Subscribe
import resources.mapping.RelationshipManagerMapper
import app.banking.repository.BudgetView
import app.banking.repository.ResultCallback
import app.base.ThreadsResponse.RenleFenThread
import app.analytics3.AnalyticsEvent2 as SavedStateKey
import app.support.DividerItemDecoration
import app.support.StringUtils
import ui.ThreadListAdapter

class RenleFenThreadsFragment : TrackedBaseFragment(), BackPressHandler {

    @Inject
    lateinit var mRenleFenRepository: BudgetView

    @Inject
    lateinit var mRenleFenThreadsAdapter: ThreadListAdapter

    @Inject
    lateinit var mRelationshipManagerPolicy: RelationshipManagerMapper

    /**
     * Set only in onEvent(CustomerProfile); onThreadClicked dereferences it with !!, so that event
     * must arrive before a thread is clicked.
     */
    private var relationshipManager: RelationshipManager? = null
    /**
     * Latest profile; onThreadClicked replaces it with a copy whose count is one lower.
     */
    private var threadsState: CustomerProfile? = null
    private var loaderController: LoaderController? = null
    private var threadsRecyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    /**
     * Stays false until the first successful load, so the create-message action is not inflated
     * before threads arrive.
     */
    private var menuEnabled = false

    /**
     * Belongs to the fragment rather than the view, so it survives view recreation until
     * dismissPendingError resets it.
     */
    private var showErrorSnackbar = false
    private var viewBinding: RenleFenThreadsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = viewBinding!!

    override fun getScreenName() = "Messages"

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the @Inject lateinit fields.
        screenInjector.injectRenleFenThreads(this)
        loaderController =
            LoaderController(LoaderController.Type.HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = RenleFenThreadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view hierarchy.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Runs before observeErrors. A flag left over from an earlier view is reset and the saved
        // value set to null, so the observer then receives null and shows no snackbar.
        dismissPendingError()
        observeErrors()
        // Kept for the snackbar and the delayed refresh in onErrorMessage.
        rootView = view
        emptyView = binding.noMessagesText
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        threadsRecyclerView = binding.threadsRecyclerView?.apply {
            this.layoutManager = layoutManager
            this.adapter = mRenleFenThreadsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Checks only once the scroll state is no longer dragging, not on every
                    // scrolled pixel.
                    if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        val itemCount = layoutManager.itemCount
                        // Integer percent of the last visible position over the item count. With
                        // 20 items, position 17 gives 85 and starts a load, while position 16
                        // gives 80 and does not; an empty list gives 0.
                        val visibilityPercent =
                            if (itemCount == 0) 0 else layoutManager.findLastVisibleItemPosition() * 100 / itemCount
                        if (visibilityPercent >= 85) {
                            // Ignored by loadThreads while the adapter state is 2.
                            loadThreads(false)
                        }
                    }
                }
            })
            addDividerIfEnabled()
            addItemDecoration(DividerItemDecoration(context))
        }

        // Gives the loader the progress bar, error layout and list views, plus a retry action that
        // calls loadThreads.
        loaderController!!.bindFromView(
            view,
            R.id.kb_progress_bar,
            R.id.kb_connection_error_layout,
            R.id.kb_threads_recycler_view,
            { loadThreads(false) },
            R.string.kb_generic_error_message
        )

        mRenleFenThreadsAdapter.setThreadClickListener(object : ThreadListAdapter.ThreadClickListener {
            override fun onThreadClick(position: Int, thread: RenleFenThread) {
                onThreadClicked(thread)
                // Redraws the list so the thread just marked read updates.
                mRenleFenThreadsAdapter.notifyDataSetChanged()
            }
        })

        // Reached from the adapter's error state 1, which is set when a load fails on a non-empty
        // list.
        mRenleFenThreadsAdapter.setRetryListener { loadThreads(false) }

        loadThreads(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (menuEnabled) {
            inflater.inflate(R.menu.menu_threads, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.kb_create_new_message_action -> {
                navigateToNewMessage()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    private fun navigateToNewMessage() {
        val directions = MessageClickDirections.newMessageClick(MessageType.NEW_MESSAGE, null, null)
        findNavController().navigate(directions)
    }

    @Subscribe
    fun onEvent(profileResult: ProfileResult) {
        // Clears the repository and the adapter, so the reload that follows takes the empty-list
        // path.
        mRenleFenRepository.clear()
        mRenleFenThreadsAdapter.clearThreads()
        refreshThreads()
    }

    @Subscribe(sticky = true)
    fun onEvent(state: CustomerProfile) {
        this.threadsState = state
        this.relationshipManager = mRelationshipManagerPolicy.toRelationshipManager(
            state.title,
            state.subtitle,
            state.organization.retail
        )
        setTitleText(relationshipManager!!.resolveMessagesText(activity))
    }

    /**
     * Marks an unread thread as read, updates the unread count and opens the thread.
     */
    fun onThreadClicked(thread: RenleFenThread) {
        // Only unread threads reduce the count. The new profile is posted sticky so that
        // subscribers receive the lower count.
        if (thread.isUnread) {
            thread.status = "Read"
            val newState = CustomerProfile.Builder(threadsState!!)
                .setCount(threadsState!!.count - 1)
                .build()
            threadsState = newState
            eventBus.postSticky(threadsState!!)
        }

        // Throws if unescapeHtml returns null for the subject.
        val subject = StringUtils.unescapeHtml(thread.subject)!!
        val id = thread.id
        val action = MessageClickDirections.threadClick(subject, id, relationshipManager!!)
        findNavController().navigate(action)
    }

    // Adapter states: 0 = content shown, 1 = error, 2 = loading in progress.
    private fun loadThreads(reload: Boolean) {
        // State 2 is set only when the list already has items, so overlapping calls are dropped
        // only in that case; with an empty list the loader controller handles the feedback and no
        // guard is set.
        if (mRenleFenThreadsAdapter.state != 2) {
            val emptyRecycler = mRenleFenThreadsAdapter.itemCount == 0
            if (emptyRecycler) {
                loaderController!!.showMainContent()
            } else
                mRenleFenThreadsAdapter.state = 2

            // emptyRecycler, captured before the request, chooses the feedback path in both
            // callbacks and is also passed to the repository.
            mRenleFenRepository.loadCategories(object : ResultCallback<Array<RenleFenThread>?> {
                override fun onSuccess(threads: Array<RenleFenThread>?) {
                    // Clears the loading state and enables the menu; invalidateOptions follows so
                    // that onCreateOptionsMenu can inflate the menu.
                    mRenleFenThreadsAdapter.state = 0
                    loaderController!!.showTransitionView()
                    menuEnabled = true
                    invalidateOptions()
                    // If the thread list is empty, present that message to the user.
                    if (threads == null || threads.size == 0) {
                        // The empty text appears only if the list was empty when the load started,
                        // so an empty response keeps any threads already shown.
                        if (emptyRecycler)
                            emptyView!!.visibility = View.VISIBLE
                    } else {
                        mRenleFenThreadsAdapter.replaceThreads(threads)
                        // Only refreshThreads passes true, which returns the list to the top after
                        // replacement.
                        if (reload) {
                            threadsRecyclerView!!.scrollToPosition(0)
                        }
                    }
                }

                override fun onFailure() {
                    // With no items the loader controller shows the failure; otherwise state 1
                    // lets the adapter show its retry row.
                    if (emptyRecycler)
                        loaderController!!.showLoading()
                    else {
                        mRenleFenThreadsAdapter.state = 1
                    }
                }
            }, emptyRecycler)
        }
    }


    fun refreshThreads() {
        // Hides the empty text first, so it reappears only if the reload also returns nothing.
        emptyView!!.visibility = View.INVISIBLE
        loadThreads(true)
    }

    private fun setupToolbar() {
        // Sets the title and back icon, makes this toolbar the activity's action bar and links it
        // to the nav controller.
        binding.toolbar.toolbar?.let { toolbar ->
            toolbar.setTitle(getString(R.string.kb_messages_text))
            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    private fun dismissPendingError() {
        if (showErrorSnackbar) {
            showErrorSnackbar = false
            setSavedStateValue(SavedStateKey.RenleFen.ReplyError, null)
        }
    }

    private fun observeErrors() {
        getSavedStateValue<String>(SavedStateKey.RenleFen.ReplyError)
            ?.observe(viewLifecycleOwner, this::onErrorMessage)
    }

    private fun onErrorMessage(message: String?) {
        // A null or blank value leaves the flag as it was.
        if (!message.isNullOrBlank()) showErrorSnackbar = true

        if (showErrorSnackbar) {
            Snackbar.make(rootView, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
            // Reloads the list 500 ms after the snackbar is shown.
            rootView.postDelayed({ refreshThreads() }, 500)
        }
    }
}
