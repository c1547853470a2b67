/*
 * Shows a feed of rendered action cards and connects a component renderer, a list adapter, a feed
 * view model and an analytics tracker. onAttach gets both view models from Koin, using the stream
 * container and theme manager of the parent AACSDKFragment. onCreate builds the renderer and
 * adapter and requests the feed. onCreateView inflates a scrolling list layout in standalone mode
 * or a single-card layout otherwise. onViewCreated attaches the adapter and registers observers.
 * View-model events are posted to the main thread; their handlers change card states through
 * adapter payloads, show toasts whose undo action repeats the failed call, and rebuild the list.
 * Clicks on rendered components arrive through ClickHandler. Secondary screens open with request
 * codes 100 to 103, and onActivityResult sends their results back into the dismiss, snooze,
 * feedback and submit flows.
 */
package com.torradex.actioncards.feed.feature.cardfeed

import cardaction.CardActionSource
import app.api.AnalyticsApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.network.ApiCallDetails
import app.feed.model.CardFeedResult as ApiCallResult
import app.network.ApiResponse
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.data.model.CardState
import com.torradex.actioncards.feed.data.model.RuntimeVariable
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKFragment
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKViewModel
import com.torradex.actioncards.feed.feature.feedback.FeedbackActivity
import com.torradex.actioncards.feed.feature.feedback.FeedbackResult
import com.torradex.actioncards.feed.feature.feedback.FeedbackType
import com.torradex.actioncards.feed.feature.media.MediaActivity
import com.torradex.actioncards.feed.feature.overlay.ModalActionType
import com.torradex.actioncards.feed.feature.overlay.ModalCardActionOverlay
import com.torradex.actioncards.feed.feature.snooze.SnoozeActivity
import com.torradex.actioncards.feed.feature.subview.CardSubviewActivity
import com.torradex.actioncards.feed.feature.subview.CardSubviewResult
import com.torradex.actioncards.renderer.ComponentLayoutRenderer
import com.torradex.actioncards.renderer.components.ComponentType
import com.torradex.actioncards.renderer.components.attributes.ButtonComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.squareup.picasso.Picasso
import events.ComponentDispatch
import events.ComponentEvent
import databinding.CardFeedBinding
import databinding.EmptyFeedBinding
import databinding.FeedListBinding
import errors.MissingThemeException
import app.cardfeed.ui.CardActionListener
import app.cardfeed.ui.CardAnalyticsTracker
import app.cardfeed.ui.CardFeedAction
import app.cardfeed.ui.CardFeedState
import app.cardfeed.ui.CardListAdapter
import app.cardfeed.ui.PendingCardAction
import logging.Logger
import modalresult.ModalActionResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import koin.KoinAware
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import actions.ActionPayload
import nz.co.sytevio.mobile.R
import app.fonts.SdkGlobal
import app.cardfeed.CardFeedUpdateEvent as SdkEvent
import app.cards.support.SnoozeResult
import subviewresult.CardSubviewResultData

@Suppress("LabeledExpression")
internal class CardFeedFragment : Fragment(), KoinAware {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that may run later use _binding with a safe call.
     */
    private var _binding: CardFeedBinding? = null
    /**
     * Holds either a FeedListBinding or an EmptyFeedBinding, depending on isStandalone when the
     * view was created. getRecyclerView and getSwipeRefreshLayout pick their view from it by type.
     */
    private var contentBinding: ViewBinding? = null
    val binding: CardFeedBinding get() = _binding!!

    /**
     * Both are assigned in onAttach. isStandalone reads viewModel, so onCreate and every later
     * callback rely on onAttach having run first.
     */
    lateinit var analyticsViewModel: CardAnalyticsTracker
    lateinit var viewModel: CardFeedViewModel

    /**
     * Both are built in onCreate. registerEventHandlers and onViewCreated need them to exist
     * already.
     */
    private lateinit var renderer: ComponentLayoutRenderer
    private lateinit var adapter: ActionCardListAdapter
    /**
     * Set only when the container supplies containerHeight. It then places a CardListAdapter row
     * ahead of the card rows.
     */
    private var concatAdapter: ConcatAdapter? = null

    /**
     * Stays false until updateCardList first submits a list. Until then reportVisibleCards does
     * nothing, so no impressions are logged against an empty or stale list.
     */
    private var listLoaded = false
    /**
     * Gives every instance a non-null arguments Bundle, even when it is built through create().
     */
    init {
        arguments = Bundle()
    }

    companion object {
        fun create() = CardFeedFragment()
    }

    /**
     * Opens the modal action overlay with request code 100; onActivityResult turns the chosen
     * action into dismiss, snooze or feedback. onCreate hands this handler to the adapter only
     * when the feed is not standalone.
     */
    private fun showOverflowMenu(card: Card) {
        val context = requireContext()
        val cardFeedContext = buildCardFeedContext(card, CardActionSource.overflowMenu, null)
        this.startActivityForResult(
            ModalCardActionOverlay.createIntent(context, cardFeedContext),
            100,
        )
    }

    /**
     * The Dismissal event is handled as a no-op.
     */
    private fun onEmptyState() = Unit

    /**
     * Request code 102. The result comes back through FeedbackResult into onFeedbackResult.
     */
    private fun openFeedback(
        card: Card,
        source: CardActionSource,
    ) {
        val context = requireContext()
        this.startActivityForResult(
            FeedbackActivity.createIntent(
                context,
                buildCardFeedContext(card, source, null),
            ),
            102,
        )
    }

    /**
     * Request code 103, always with the cardButton source. The layoutId and runtime variables come
     * from the link button that was tapped.
     */
    private fun openCardSubview(
        card: Card,
        runtimeVariables: List<RuntimeVariable>,
        layoutId: String,
    ) {
        val context = requireContext()
        this.startActivityForResult(
            CardSubviewActivity.createIntent(
                context,
                buildCardFeedContext(card, CardActionSource.cardButton, layoutId),
                runtimeVariables,
            ),
            103,
        )
    }

    /**
     * Marks the card as Snoozing before the view model request, so the row can show progress at
     * once. The undo actions in onSnoozeResult call this method again with the same card, source
     * and time.
     */
    private fun snoozeCard(
        card: Card,
        source: CardActionSource,
        snoozeTime: LocalDateTime,
    ) {
        adapter.findCardPosition(card.identifier.id)
        setCardState(card, CardState.Snoozing)
        viewModel.snoozeCard(card, source, snoozeTime)
    }

    /**
     * Marks the card as Dismissing before the view model request. The undo actions in
     * onDismissCard repeat this call.
     */
    private fun dismissCard(
        card: Card,
        source: CardActionSource,
    ) {
        setCardState(card, CardState.Dismissing)
        viewModel.dismissCard(card, source)
    }

    /**
     * Finds the row by Card equality in the adapter's current list and passes the state as a
     * change payload, so the adapter can update that row without a full rebind. A card that is no
     * longer in the list is skipped.
     */
    private fun setCardState(
        card: Card,
        state: CardState,
    ) {
        val index = adapter.currentList.indexOf(card)
        if (index > -1) {
            adapter.notifyItemChanged(index, state)
        }
    }

    /**
     * Request code 101. onActivityResult parses the chosen time and calls snoozeCard.
     */
    private fun openSnoozeScreen(
        card: Card,
        source: CardActionSource,
    ) {
        val context = requireContext()
        this.startActivityForResult(
            SnoozeActivity.createIntent(
                context,
                buildCardFeedContext(
                    card,
                    source,
                    null,
                ),
            ),
            101,
        )
    }

    // Logs an impression for the cards currently laid out in the list.
    fun reportVisibleCards(force: Boolean = false) {
        if (!listLoaded) return
        // A forced report clears the record of cards already shown and resumes tracking.
        // onActivityResult forces it after each secondary screen, so the cards still on screen are
        // counted again.
        if (force) {
            analyticsViewModel.resetShownCards()
            analyticsViewModel.setTrackingPaused(false)
        }
        analyticsViewModel.flushPendingImpression()
        try {
            val recyclerView = getRecyclerView()
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            val childCount = layoutManager?.childCount ?: 0
            val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val visibleCards = mutableListOf<Card>()
            val visibleIndices = mutableListOf<Int>()
            for (i in firstPosition until firstPosition + childCount) {
                val card = adapter.currentList.getOrNull(i)
                if (card != null) {
                    visibleCards.add(card)
                    visibleIndices.add(i)
                }
            }
            analyticsViewModel.trackCardsShown(
                visibleCards,
                visibleIndices,
            )
        } catch (e: Exception) {
            // Failures while collecting the visible cards are ignored.
        }
    }

    /**
     * Returns null when the fragment has no parent fragment.
     */
    fun getAacSdkViewModel(): AACSDKViewModel? {
        return (parentFragment as AACSDKFragment?)?.viewModel
    }

    /**
     * Reapplies the parent's filter only when it has a tag. A missing selectedId falls back to 1.
     */
    private fun loadAacSdkPage() {
        getAacSdkViewModel()?.tag?.let { value ->
            viewModel.setFilter(
                value,
                getAacSdkViewModel()?.selectedId ?: 1,
            )
        }
    }

    /**
     * Container-supplied messages take priority over string resources, and an empty string is
     * returned when the fragment is detached. ErrorState and OfflineState share the no-connection
     * message, while RefreshingState always uses the failure resource. States not listed get an
     * empty string.
     */
    private fun getStateMessage(emptyState: CardFeedState): String {
        val noInternetMessage =
            viewModel.container.noInternetMessage
                ?: activity?.getString(R.string.aac_toast_no_connection) ?: ""
        val apiErrorMessage =
            viewModel.container.apiErrorMessage ?: activity?.getString(R.string.aac_toast_failure)
        return when (emptyState) {
            is CardFeedState.RefreshingState ->
                activity?.getString(R.string.aac_toast_failure)
                    ?: return ""

            is CardFeedState.InitialState -> apiErrorMessage ?: ""
            is CardFeedState.OfflineState -> noInternetMessage

            is CardFeedState.ErrorState -> noInternetMessage
            else -> ""
        }
    }

    /**
     * Every secondary screen receives this context. The card position comes from the adapter, and
     * streamLength comes from the tracker's current page value, which updateCardList sets.
     */
    private fun buildCardFeedContext(
        card: Card,
        source: CardActionSource,
        layoutId: String?,
    ) = CardFeedContext(
        source = source,
        containerInstanceId = viewModel.container.sessionId,
        cardId = card.identifier.id,
        cardStatus = card.identifier.status,
        layoutId = layoutId,
        cardPositionInStream = adapter.findCardPosition(card.identifier.id),
        streamLength = analyticsViewModel.getCurrentPage(),
        themeManager = viewModel.getThemeManager(),
    )

    /**
     * Returns null once the view is destroyed, because contentBinding is cleared then.
     */
    private fun getRecyclerView(): RecyclerView? {
        return if (isStandalone()) {
            (contentBinding as? FeedListBinding)?.feedView
        } else {
            (contentBinding as? EmptyFeedBinding)?.emptyFeedView
        }
    }

    private fun getSessionId(): String {
        return viewModel.container.sessionId
    }

    /**
     * Only the standalone list layout has a refresh view. In the other mode this returns null, so
     * pull-to-refresh is never wired.
     */
    private fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return (contentBinding as? FeedListBinding)?.cardFeedRefresh
    }

    /**
     * Runs at the end of onViewCreated. LiveData observers are tied to viewLifecycleOwner, so they
     * are removed with the view. The scroll and layout listeners go on the RecyclerView of the
     * current view.
     */
    private fun registerObservers() {
        getSwipeRefreshLayout()?.setOnRefreshListener {
            refreshFeed()
        }
        // Each view-model action goes through postEventOnMain instead of being handled inline.
        viewModel.events.observe(viewLifecycleOwner, ::postEventOnMain)
        viewModel.liveCardFeed.observe(
            viewLifecycleOwner,
        ) {
            // Any emission, whatever its value, only asks the view model to refresh the UI.
            viewModel.refreshUi()
        }
        viewModel.liveState.observe(viewLifecycleOwner, ::onAnalyticsEvent)
        getAacSdkViewModel()?.state?.observe(
            viewLifecycleOwner,
            this::onSdkUpdate,
        )
        viewModel.feed.observe(viewLifecycleOwner) { onCardsLoaded(it) }
        getRecyclerView()?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    // Visible cards are reported only once scrolling has stopped, not on every
                    // scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleCards()
                    }
                }
            },
        )
        binding.aacNoInternetFirstLoadMessage.aacErrorOverlayAction.setOnClickListener {
            onRetryClicked()
        }
        // Fires on every layout pass, so the size reported to the host follows the card's measured
        // size.
        getRecyclerView()?.viewTreeObserver?.addOnGlobalLayoutListener {
            updateViewportSize()
        }
    }

    /**
     * Always posts through a main-looper Handler, so the handler runs on a later main-thread turn
     * even when the event was emitted on the main thread. ActionFailure goes to onDismissCard,
     * ActionSuccess to onSnoozeResult, and SubmitAction to onSendCardResponse.
     */
    private fun postEventOnMain(event: CardFeedAction) {
        Handler(Looper.getMainLooper()).post {
            when (event) {
                is CardFeedAction.Reload -> onFeedReady()
                is CardFeedAction.Dismissal -> onEmptyState()
                is CardFeedAction.StateUpdate -> applyFeedState(event)
                is CardFeedAction.ActionFailure -> onDismissCard(event.result)
                is CardFeedAction.ActionSuccess -> onSnoozeResult(event.result)
                is CardFeedAction.SubmitAction -> onSendCardResponse(event)
            }
        }
    }

    /**
     * Each click the renderer raises is passed to a new ClickHandler, which dispatches by
     * component type.
     */
    private fun registerEventHandlers() {
        renderer.addEventListener("click") { e ->
            ClickHandler().handleEvent(e)
        }
    }

    /**
     * Toasts appear only in standalone mode and only when the container enables them. A null
     * message shows empty text, and the action label is cleared so no undo action is offered.
     */
    private fun showFeedbackMessage(toastMessage: String?) {
        if (!isStandalone() ||
            !viewModel.container
                .isToastMessagesEnabled
        ) {
            return
        }
        binding.aacCardFeedInfoToast.setInfoText(toastMessage ?: "")
        binding.aacCardFeedInfoToast.setActionText(null)
        binding.aacCardFeedInfoToast.show()
    }

    /**
     * Shown under the same conditions as showFeedbackMessage. The undo lambda is the retry: every
     * caller passes the same call that failed.
     */
    private fun showErrorToast(
        message: String,
        undo: () -> Unit,
    ) {
        if (!isStandalone() ||
            !viewModel.container
                .isToastMessagesEnabled
        ) {
            return
        }
        binding.aacCardFeedInfoToast.setActionClickHandler {
            undo()
        }
        binding.aacCardFeedInfoToast.setInfoText(message)
        binding.aacCardFeedInfoToast.setActionText(context?.getString(R.string.aac_toast_undo))
        binding.aacCardFeedInfoToast.show()
    }

    /**
     * A custom message from the view model replaces the default resource text.
     */
    private fun showFeedbackReceived() {
        val defaultMessage = getString(R.string.aac_feedback_received)
        showFeedbackMessage(viewModel.getToastFeedbackReceivedMessage() ?: defaultMessage)
    }

    /**
     * Standalone mode follows viewModel.isMultiCardFeed. It decides the layouts, the toasts, the
     * overflow menu and whether only one card is shown.
     */
    private fun isStandalone(): Boolean = viewModel.isMultiCardFeed

    private fun onFeedReady() {
        getAacSdkViewModel()?.postReady()
    }

    /**
     * Reports the card area to the host's sizeListener, only for a feed that is not standalone. No
     * cards gives (0, 0). One card gives the size of the first row's view, or of the root view if
     * the row is not laid out yet. More cards give (-1, -1) and are never reported. The listener
     * runs only when the height differs from pagination.first. For example, a 320-high, 1080-wide
     * card calls sizeListener(320, 1080) once and stores the pair; later layouts at height 320 are
     * skipped, even if the width changes.
     */
    private fun updateViewportSize() {
        if (isStandalone()) return
        val sizeListener =
            viewModel.container.sizeListener
                ?: return
        val (height, width) =
            when (getCardCount()) {
                0 -> Pair(0, 0)
                1 -> {
                    val view =
                        getRecyclerView()?.findViewHolderForLayoutPosition(0)?.itemView
                            ?: getRecyclerView()?.rootView
                    Pair(view?.height ?: 0, view?.width ?: 0)
                }

                else -> Pair(-1, -1)
            }
        if (height != -1 && height != viewModel.pagination.first) {
            sizeListener(height, width)
            viewModel.pagination = Pair(height, width)
        }
    }

    /**
     * In standalone mode with a footer message, the last adapter item is the footer row, so 4
     * items mean 3 cards. Any exception, such as the adapter not being initialised yet, counts as
     * 0.
     */
    private fun getCardCount(): Int =
        try {
            var count = adapter.itemCount
            // The footer row is not a card.
            if (viewModel.container.cardListFooterMessage != null &&
                isStandalone() &&
                count > 0
            ) {
                count--
            }
            count
        } catch (e: Exception) {
            0
        }

    /**
     * Cards count as filtered only in OnboardingState or FilteredContentState with
     * areCardsFiltered set. The list is rebuilt only when the state requires it, and the binding
     * then shows the matching layout and message.
     */
    private fun applyFeedState(event: CardFeedAction.StateUpdate) {
        val filterState =
            when (val cardState = event.state) {
                is CardFeedState.EmptyState -> false
                is CardFeedState.OnboardingState -> cardState.areCardsFiltered
                is CardFeedState.FilteredContentState -> {
                    cardState.areCardsFiltered
                }

                else -> false
            }
        if (event.state.requiresCardFeedUpdate) {
            this.updateCardList(filterState)
        }
        _binding?.applyState(isStandalone(), event.state, getSwipeRefreshLayout(), getStateMessage(event.state))
    }

    /**
     * Handles ActionFailure events. The SnoozeAction variant marks the card Dismissed and shows
     * the dismissal toast, with the custom message taking priority. The other two variants restore
     * the card to Active and offer an undo that calls dismissCard again with the original source.
     */
    private fun onDismissCard(result: PendingCardAction) {
        when (result) {
            is PendingCardAction.SnoozeAction -> {
                this.setCardState(result.card, CardState.Dismissed)
                val message = context?.getString(R.string.aac_toast_dismiss)
                showFeedbackMessage(viewModel.getToastCardDismissMessage() ?: message)
            }

            is PendingCardAction.DismissAction -> {
                this.setCardState(result.card, CardState.Active)
                val message = context?.getString(R.string.aac_toast_action) ?: ""
                this.showErrorToast(message) {
                    dismissCard(result.card, result.source)
                }
            }

            is PendingCardAction.VoteAction -> {
                this.setCardState(result.card, CardState.Active)
                val message = context?.getString(R.string.aac_toast_no_connection) ?: ""
                this.showErrorToast(message) {
                    dismissCard(result.card, result.source)
                }
            }
        }
    }

    /**
     * Every variant needs a snooze time; a result without one is ignored. The VoteAction and
     * DismissAction variants restore the card to Active and offer a retry of snoozeCard with the
     * same time. Only SnoozeAction removes the card and confirms the snooze.
     */
    private fun onSnoozeResult(result: PendingCardAction) {
        val snoozeDate = result.snoozeDateTime ?: return
        when (result) {
            is PendingCardAction.VoteAction -> {
                this.setCardState(result.card, CardState.Active)
                val message = context?.getString(R.string.aac_toast_no_connection) ?: ""
                this.showErrorToast(message) {
                    snoozeCard(result.card, result.source, snoozeDate)
                }
            }

            is PendingCardAction.DismissAction -> {
                this.setCardState(result.card, CardState.Active)
                val message = context?.getString(R.string.aac_toast_snooze_failure) ?: ""
                this.showErrorToast(message) {
                    snoozeCard(result.card, result.source, snoozeDate)
                }
            }

            is PendingCardAction.SnoozeAction -> {
                // Dates after today include the day, otherwise only the time is shown.
                val message =
                    if (snoozeDate
                            .toLocalDate()
                            .isAfter(
                                LocalDate.now(),
                            )
                    ) {
                        // The pattern gives the day, abbreviated month, year and 12-hour time with
                        // AM/PM. A time on today's date, compared with LocalDate.now() in the
                        // system zone, uses only the time part, such as 9:00 AM.
                        snoozeDate.format(
                            DateTimeFormatter
                                .ofPattern(
                                    "d MMM yyyy, h:mm a",
                                ),
                        )
                    } else {
                        snoozeDate.format(
                            DateTimeFormatter
                                .ofPattern(
                                    "h:mm a",
                                ),
                        )
                    }
                // The card is removed by identifier, not by equality, so the snoozed card leaves
                // the list even if its object has changed.
                val filteredCards =
                    adapter.currentList.filter { it.identifier.id != result.card.identifier.id }
                adapter.submitList(filteredCards)
                this.setCardState(result.card, CardState.Snoozed)
                // A custom snooze message replaces the default resource, and the formatted time is
                // used only as the default's format argument.
                if (viewModel.getToastCardSnoozeMessage() != null) {
                    showFeedbackMessage(viewModel.getToastCardSnoozeMessage())
                } else {
                    showFeedbackMessage(context?.getString(R.string.aac_toast_snooze, message))
                }
            }
        }
    }

    /**
     * When cards are filtered and viewModel.cards is set, that list is used; otherwise the full
     * card list is used. A feed that is not standalone shows at most one card and turns off nested
     * scrolling, so the host layout handles scrolling.
     */
    private fun updateCardList(areCardsFiltered: Boolean) {
        var list: List<Card> =
            if (areCardsFiltered && viewModel.cards != null) {
                viewModel.cards ?: emptyList()
            } else {
                viewModel.getCardsOrEmpty()
            }
        if (isStandalone()) {
            getRecyclerView()?.isNestedScrollingEnabled = true
        } else {
            // A feed that is not standalone only shows its first card.
            if (list.isNotEmpty()) {
                list = listOf(list.first())
            }
            getRecyclerView()?.isNestedScrollingEnabled = false
        }
        // Clearing the recycled pool means no cached view holders are reused for the new list.
        getRecyclerView()?.recycledViewPool?.clear()
        adapter.submitList(list)
        adapter.notifyDataSetChanged()

        // Analytics receives the full card count either way. In the filtered case the number of
        // shown items is also given; for example, 10 cards shown as one gives
        // setPageWithItemCount(10, 1). Without filtering, any earlier count override is cleared.
        if (areCardsFiltered) {
            analyticsViewModel.setPageWithItemCount(viewModel.getCardsOrEmpty().size, list.size)
        } else {
            analyticsViewModel.clearItemCountOverride()
            analyticsViewModel.setPage(viewModel.getCardsOrEmpty().size)
        }
        listLoaded = true
        // The report is posted so it runs after the RecyclerView has laid out the new rows; before
        // that the layout manager would see the old children.
        getRecyclerView()?.post { reportVisibleCards() }
        getAacSdkViewModel()?.postStart()
    }

    private fun onSdkAction(
        tag: String,
        selectedId: Int,
    ) {
        viewModel.applyFilter(tag, selectedId)
    }

    /**
     * A filter request with no value is dropped by the early return. Whether the fragment is
     * attached is passed along with update requests, and event types not listed are ignored.
     */
    private fun onSdkUpdate(event: SdkEvent?) {
        when (event) {
            is SdkEvent.UpdateRequested -> viewModel.onFeedUpdateRequested(isAdded())
            is SdkEvent.OnFilterByIdRequested ->
                this.onSdkAction(
                    event.filterValue ?: return,
                    event.filterIndex,
                )

            is SdkEvent.OnPause -> viewModel.onPause()
            else -> Unit
        }
    }

    /**
     * Pull-to-refresh forces a reload, while the retry button on the first-load error overlay does
     * not.
     */
    private fun refreshFeed() {
        viewModel.onRefreshRequested(context = requireContext(), force = true)
    }

    private fun onRetryClicked() {
        viewModel.onRefreshRequested(context = requireContext(), force = false)
    }

    /**
     * Null call details are not tracked.
     */
    private fun onAnalyticsEvent(apiResponse: ApiCallDetails?) {
        if (apiResponse != null) {
            analyticsViewModel.trackApiCall(apiResponse)
        }
    }

    /**
     * Only a successful first load is recorded as viewed. A success value that is not a List
     * throws on the cast, and the exception is logged instead of propagated.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onCardsLoaded(apiResponse: ApiCallResult) {
        if (apiResponse.response is ApiResponse.SuccessResponse<*> && apiResponse.operation?.isFirstLoad == true) {
            try {
                analyticsViewModel.trackCardsViewed(
                    (apiResponse.response as ApiResponse.SuccessResponse<*>).value as List<Card>,
                )
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    /**
     * The SnoozeAction variant marks the card Completed and shows the submit toast. If an action
     * payload is present, it goes to the container's submit handler with the card and session IDs
     * and no URL is opened. Otherwise a post-submission URL is tracked and then opened with
     * ACTION_VIEW. Failures such as an unparsable URL or no activity to handle it are logged. The
     * other two variants restore the card to Active and offer a retry that resends the same
     * response, callback, URL and payload.
     */
    private fun onSendCardResponse(event: CardFeedAction.SubmitAction) {
        when (event.result) {
            is PendingCardAction.SnoozeAction -> {
                this.setCardState(event.card, CardState.Completed)
                val message = context?.getString(R.string.aac_text_complete)
                showFeedbackMessage(viewModel.getToastCardSubmitMessage() ?: message)
                if (event.actionPayload != null) {
                    viewModel.container.submitButtonWithPayloadActionHandler.invoke(
                        ActionPayload(
                            event.card.identifier.id,
                            getSessionId(),
                            event.actionPayload,
                        ),
                    )
                    analyticsViewModel.trackCardEvent(
                        event.card,
                        adapter.findCardPosition(event.card.identifier.id),
                        event.actionPayload,
                    )
                } else if (event.postSubmissionUrl != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.postSubmissionUrl))
                        analyticsViewModel.trackCardClick(
                            event.card,
                            adapter.findCardPosition(event.card.identifier.id),
                            event.postSubmissionUrl,
                        )
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                }
            }

            is PendingCardAction.DismissAction -> {
                this.setCardState(event.card, CardState.Active)
                val toastMessage = context?.getString(R.string.aac_toast_retry) ?: ""
                this.showErrorToast(toastMessage) {
                    viewModel.sendResponse(
                        event.card,
                        event.response,
                        event.callback,
                        event.postSubmissionUrl,
                        event.actionPayload,
                    )
                }
            }

            is PendingCardAction.VoteAction -> {
                this.setCardState(event.card, CardState.Active)
                val message = context?.getString(R.string.aac_toast_no_connection) ?: ""
                this.showErrorToast(message) {
                    viewModel.sendResponse(
                        event.card,
                        event.response,
                        event.callback,
                        event.postSubmissionUrl,
                        event.actionPayload,
                    )
                }
            }
        }
    }

    /**
     * The id arrives untyped from the subview result and is compared by equality with each card's
     * identifier. When no card matches, nothing is marked, shown or logged.
     */
    private fun onCardSubviewSubmitted(cardId: Any?) {
        val card = adapter.currentList.firstOrNull { it.identifier.id == cardId }
        if (card != null) {
            this.setCardState(card, CardState.SingleStepCompleted)
            var successMsg = context?.getString(R.string.aac_text_complete)
            val completionMessage = viewModel.getToastCardSubmitMessage()
            if (completionMessage != null) {
                successMsg = completionMessage
            }
            showFeedbackMessage(successMsg)
            viewModel.logSubmitted()
        }
    }

    /**
     * Records the negative feedback type and text for the card at its current position, then
     * registers the not-useful vote and confirms with a toast.
     */
    private fun onFeedbackResult(
        card: Card,
        source: CardActionSource,
        feedback: FeedbackType,
        text: String,
    ) {
        val position = adapter.findCardPosition(card.identifier.id)
        analyticsViewModel.trackFeedback(
            card,
            source = source,
            position = position,
            feedbackType = feedback,
            feedbackText = text,
        )
        viewModel.voteNotUseful()
        showFeedbackReceived()
    }

    /**
     * Records a card interaction at the card's current position, then registers the useful vote
     * and confirms with a toast.
     */
    private fun applyPositiveFeedback(
        card: Card,
        source: CardActionSource,
    ) {
        val position = adapter.findCardPosition(card.identifier.id)
        analyticsViewModel.trackCardInteraction(
            card,
            source = source,
            position = position,
        )
        viewModel.voteUseful()
        showFeedbackReceived()
    }

    private fun findCardById(cardId: String) = adapter.currentList.firstOrNull { it.identifier.id == cardId }

    /**
     * The request codes match showOverflowMenu (100), openSnoozeScreen (101), openFeedback (102)
     * and openCardSubview (103); other codes are ignored. Each result is tied back to a card by
     * id, and a card that has since left the list ends handling.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An overlay choice can open another screen: snooze leads to 101 and negative feedback
            // leads to 102, so one action may pass through two activities.
            100 -> {
                val result = ModalActionResult.parseResult(resultCode, data)
                val card = findCardById(result.cardId) ?: return
                when (result.action) {
                    ModalActionType.dismiss -> this.dismissCard(card, CardActionSource.overflowMenu)
                    ModalActionType.snooze -> this.openSnoozeScreen(card, CardActionSource.overflowMenu)
                    ModalActionType.feedbackPositive -> {
                        this.applyPositiveFeedback(card, CardActionSource.overflowMenu)
                    }

                    ModalActionType.feedbackNegative -> this.openFeedback(card, CardActionSource.overflowMenu)
                    else -> Unit
                }
            }

            101 -> {
                // The forced report runs before parsing, so impressions are logged again even when
                // the snooze screen was cancelled.
                this.reportVisibleCards(true)
                val result = SnoozeResult.fromActivityResult(resultCode, data) ?: return
                val card = findCardById(result.cardId) ?: return
                val source = result.source
                // LocalDateTime.parse needs an ISO-8601 local date-time text and throws
                // DateTimeParseException otherwise.
                val snoozeTime = LocalDateTime.parse(result.snoozeDateTime)
                this.snoozeCard(card, source, snoozeTime)
            }

            102 -> {
                this.reportVisibleCards(true)
                val result = FeedbackResult.fromResultIntent(resultCode, data) ?: return
                val card = findCardById(result.cardId) ?: return
                this.onFeedbackResult(card, result.source, result.feedbackType, result.message ?: "")
            }

            // Only a Submitted subview result changes the feed; other actions only trigger the
            // forced impression report.
            103 -> {
                this.reportVisibleCards(true)
                val result = CardSubviewResultData.parseResult(resultCode, data) ?: return
                when (result.action) {
                    CardSubviewResult.Submitted -> this.onCardSubviewSubmitted(result.cardId)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Both view models are resolved here, parameterised with the parent's stream container and
     * theme manager, or with nulls when there is no parent. Reading each local delegate into its
     * field resolves it now, before onCreate reads isStandalone.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val analyticsVM: CardAnalyticsTracker by viewModel {
            parametersOf(getAacSdkViewModel()?.streamContainer)
        }
        analyticsViewModel = analyticsVM
        val vM: CardFeedViewModel by viewModel {
            parametersOf(
                getAacSdkViewModel()?.streamContainer,
                getAacSdkViewModel()?.themeManager,
            )
        }
        viewModel = vM
    }

    /**
     * Builds the renderer and the adapter, whose listener routes card actions. The overflow-menu
     * handler is given only when not standalone, and the footer message only when standalone. The
     * feed is requested last, so its data finds the renderer, adapter and click handler in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onOverflowClick: ((Card) -> Unit)? = if (!isStandalone()) ::showOverflowMenu else null
        val footerMessage = if (isStandalone()) viewModel.container.cardListFooterMessage else null
        val analyticsApi: AnalyticsApi by inject()
        val picasso: Picasso by inject()
        val sdkGlobal: SdkGlobal by inject()
        this.renderer =
            ComponentLayoutRenderer(
                requireContext(),
                false,
                themeManager = viewModel.getThemeManager(),
                api = analyticsApi,
                picasso = picasso,
                embeddedFonts = sdkGlobal.state,
            )
        this.adapter = ActionCardListAdapter(renderer, object : CardActionListener {
                override fun onUsefulVote(
                    card: Card,
                    isSwipe: Boolean,
                ) {
                    // Swipe and overflow actions differ only in the source recorded with them.
                    // This callback dismisses the card.
                    dismissCard(card, if (isSwipe) CardActionSource.swipeMenu else CardActionSource.overflowMenu)
                }

                override fun onNotUsefulVote(
                    card: Card,
                    isSwipe: Boolean,
                ) {
                    // This callback opens the snooze screen.
                    openSnoozeScreen(card, if (isSwipe) CardActionSource.swipeMenu else CardActionSource.overflowMenu)
                }

                override fun onRemindMe(
                    card: Card,
                    isSwipe: Boolean,
                ) {
                    // A swipe records positive feedback at once, while any other path opens the
                    // feedback screen.
                    if (isSwipe) {
                        this@CardFeedFragment.applyPositiveFeedback(card, CardActionSource.overflowMenu)
                    } else if (!isSwipe) {
                        openFeedback(card, CardActionSource.overflowMenu)
                    }
                }

                override fun onCardDismissed(card: Card) {
                    // The view model deletes the card by id after it has been removed from the
                    // adapter's list.
                    adapter.submitList(adapter.currentList.filter { it.identifier.id !== card.identifier.id })
                    viewModel.deleteCard(card.identifier.id)
                }
            }, viewModel.container, onOverflowClick, viewModel::clearError, viewModel::showOfflineIfNeeded, footerMessage)
        // Stable ids let the RecyclerView keep row identity across the list replacements in
        // updateCardList and the snooze removal.
        adapter.setHasStableIds(true)
       this.registerEventHandlers()
        viewModel.requestFeedUpdate()
    }

    /**
     * The outer feed binding is inflated without attaching, and the chosen content layout is
     * inflated straight into its cardFeedContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CardFeedBinding.inflate(inflater, container, false)
        contentBinding = if (isStandalone()) {
            FeedListBinding.inflate(inflater, binding.cardFeedContainer, true)
        } else {
            EmptyFeedBinding.inflate(inflater, binding.cardFeedContainer, true)
        }
        return binding.root
    }

    /**
     * Both bindings are cleared so no view references outlive the view. getRecyclerView and
     * getSwipeRefreshLayout return null after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        contentBinding = null
    }

    /**
     * Impression tracking is paused while the fragment is hidden and resumes when it is shown
     * again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        analyticsViewModel.setTrackingPaused(hidden)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    /**
     * On resume, visible cards are reported again and the parent's filter is reapplied.
     */
    override fun onResume() {
        super.onResume()
        reportVisibleCards()
        loadAacSdkPage()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart(requireContext())
        val outValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.aacFeedTheme, outValue, true)
    }

    /**
     * A feed that is not standalone has its layout reset around the RecyclerView. A standalone
     * feed hides the app bar when the container turns the header off. With a container height, the
     * ConcatAdapter is attached; otherwise the card adapter is set directly, unless it is already
     * attached. A MissingThemeException while theming clears the error state and continues.
     * Observers are registered last, once the adapter and views are in place.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (!isStandalone()) {
            getRecyclerView()?.let {
                binding.resetFeedLayout(it)
            }
        } else if (!viewModel.container.isCardListHeaderEnabled) {
            binding.hideAppBar()
        }
        val containerHeight = viewModel.container.containerHeight
        if (containerHeight != null) {
            val cardListAdapter = CardListAdapter(containerHeight)
            concatAdapter = ConcatAdapter(cardListAdapter, adapter)
            getRecyclerView()?.adapter = concatAdapter
        }
        if (concatAdapter == null && getRecyclerView()?.adapter != adapter) {
            getRecyclerView()?.adapter = adapter
        }
        try {
            val tryAgainButtonTitle =
                viewModel.container.tryAgainButtonTitle ?: context?.getString(
                    R.string.aac_toast_undo,
                ) ?: ""
            binding.applyTheme(adapter, getSwipeRefreshLayout(), isStandalone(), viewModel, tryAgainButtonTitle)
        } catch (e: MissingThemeException) {
            viewModel.clearError()
        }
        registerObservers()
    }

    /**
     * An inner class, so it can reach the fragment's adapter, renderer and view models. It
     * dispatches on the event's component type name, and unknown types are ignored. Button
     * attributes are built for every event, while image clicks read MediaAttributes instead.
     */
    inner class ClickHandler : ComponentDispatch {
        override fun handleEvent(e: ComponentEvent) {
            val buttonAttributes = ButtonComponentAttributes(e.targetAttributes)
            when (e.componentType) {
                ComponentType.submitButton.name -> {
                    this.handleSubmitButton(buttonAttributes)
                }

                ComponentType.linkButton.name -> {
                    handleLinkButton(buttonAttributes)
                }

                ComponentType.dismissButton.name -> {
                    handleDismissButton(buttonAttributes)
                }

                ComponentType.snoozeButton.name -> {
                    handleSnoozeButton(buttonAttributes)
                }

                ComponentType.voteUpButton.name -> {
                    handleVoteUpButton(buttonAttributes)
                }

                ComponentType.voteDownButton.name -> {
                    handleVoteDownButton(buttonAttributes)
                }

                ComponentType.image.name -> {
                    handleImageClick(MediaAttributes(e.targetAttributes))
                }

                else -> return
            }
        }

        /**
         * An image opens the media viewer only when its src is a valid URL and its card is still
         * in the list.
         */
        private fun handleImageClick(mediaAttributes: MediaAttributes) {
            if (!URLUtil.isValidUrl(mediaAttributes.src)) return
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == mediaAttributes.cardInstanceId
                } ?: return
            val context = this@CardFeedFragment.requireContext()
            val intent =
                MediaActivity.createIntent(
                    context,
                    this@CardFeedFragment.buildCardFeedContext(
                        card,
                        CardActionSource.cardButton,
                        null,
                    ),
                    mediaAttributes,
                )
            startActivity(intent)
        }

        /**
         * Nothing is sent unless the adapter validates the card. The renderer's collected response
         * for the card gets the button's own values added, and it is then submitted with the
         * button's URL and action payload.
         */
        private fun handleSubmitButton(buttonAttributes: ButtonComponentAttributes) {
            if (!this@CardFeedFragment.adapter.validateCard(buttonAttributes.cardInstanceId)) return
            val response: CardResponse = this@CardFeedFragment.renderer.getCardResponse(buttonAttributes.cardInstanceId).copy()
            response.responseValues.putAll(buttonAttributes.values)
            this.submitCardResponse(
                buttonAttributes.cardInstanceId,
                response,
                buttonAttributes.url,
                buttonAttributes.action,
            )
        }

        /**
         * The action payload takes priority over the layout id, and the layout id over the URL. A
         * payload is sent and tracked even when the card is not in the list. A subview opens only
         * for a card that is found. A URL is tracked and opened with ACTION_VIEW, and any failure
         * is logged.
         */
        private fun handleLinkButton(buttonAttributes: ButtonComponentAttributes) {
            val layoutId = buttonAttributes.layoutId
            val actionPayload = buttonAttributes.action
            val url = buttonAttributes.url
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == buttonAttributes.cardInstanceId
                }
            if (actionPayload != null) {
                this@CardFeedFragment.viewModel.container.linkButtonWithPayloadActionHandler.invoke(
                    ActionPayload(
                        buttonAttributes.cardInstanceId, getSessionId(),
                        actionPayload,
                    ),
                )
                this@CardFeedFragment.analyticsViewModel.trackCardEvent(
                    card,
                    this@CardFeedFragment.adapter.findCardPosition(buttonAttributes.cardInstanceId),
                    actionPayload,
                )
            } else if (layoutId != null) {
                if (card != null) {
                    this@CardFeedFragment.openCardSubview(card, buttonAttributes.runtimeVariables, layoutId)
                }
            } else if (!url.isNullOrEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this@CardFeedFragment.analyticsViewModel.trackCardClick(
                        card,
                        this@CardFeedFragment.adapter.findCardPosition(buttonAttributes.cardInstanceId),
                        url,
                    )
                    requireContext().startActivity(intent)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }

        /**
         * Dismiss, snooze and vote buttons act only on a card still in the adapter's list.
         */
        private fun handleDismissButton(buttonAttributes: ButtonComponentAttributes) {
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == buttonAttributes.cardInstanceId
                } ?: return
            dismissCard(card, CardActionSource.cardButton)
        }

        /**
         * A button with a fixed period snoozes straight away to now plus that period. A result
         * that is not after now, such as a zero-length period, does nothing. Without a period the
         * snooze screen opens.
         */
        private fun handleSnoozeButton(buttonAttributes: ButtonComponentAttributes) {
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == buttonAttributes.cardInstanceId
                } ?: return
            if (buttonAttributes.snoozePeriod != null) {
                val now = LocalDateTime.now()
                val snoozeDateTime = buttonAttributes.snoozePeriod.addedToDate(now)
                if (snoozeDateTime.isAfter(now)) {
                    snoozeCard(card, CardActionSource.cardButton, snoozeDateTime)
                }
            } else {
                openSnoozeScreen(card, CardActionSource.cardButton)
            }
        }

        private fun handleVoteUpButton(buttonAttributes: ButtonComponentAttributes) {
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == buttonAttributes.cardInstanceId
                } ?: return
            this@CardFeedFragment.applyPositiveFeedback(card, CardActionSource.cardButton)
        }

        private fun handleVoteDownButton(buttonAttributes: ButtonComponentAttributes) {
            val card =
                this@CardFeedFragment.adapter.currentList.find {
                    it.identifier.id == buttonAttributes.cardInstanceId
                } ?: return
            openFeedback(card, CardActionSource.cardButton)
        }

        /**
         * Marks the card as Completing and sends the response, passing this handler as the
         * callback. The outcome comes back as a SubmitAction event to onSendCardResponse.
         * Exceptions are logged.
         */
        private fun submitCardResponse(
            cardId: String,
            response: CardResponse,
            url: String?,
            actionPayload: Map<String, String>?,
        ) {
            try {
                val card =
                    this@CardFeedFragment.adapter.currentList.find {
                        it.identifier.id == cardId
                    } ?: return
                setCardState(card, CardState.Completing)
                viewModel.sendResponse(card, response, this, url, actionPayload)
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }
}
