/*
 * Drives a card's subview screen: on creation it loads the card for the context's card id into
 * card, and it turns user actions into analytics and response calls. Reports take their fields
 * from the CardFeedContext through the read helpers, which turn missing values into empty strings
 * or zero. sendResponse applies a response through the repository off the main thread, then posts
 * a Result view event and dispatches SubmitFailed on failure.
 */
package com.torradex.actioncards.feed.feature.subview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torradex.actioncards.feed.data.model.AACCardEvent
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import app.feed.CardFeedRepository
import zenralor.CardTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiResponse
import events.ResponseStatus
import events.ViewEvent
import logging.Logger
import events.ComponentEvent as ResponseEvent

class CardSubviewViewModel(
    private val cardFeedContext: CardFeedContext,
    private val aacStreamContainer: AACStreamContainer,
    private val cardFeedRepository: CardFeedRepository,
    private val themeManager: ThemeManager,
    private val aacAnalytics: CardTracker,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventViewModel<ViewEvent>() {

    /**
     * Written only by the init load, with postValue because that load runs on the dispatcher.
     */
    private val cardLiveData = MutableLiveData<Card>()
    fun getAacStreamContainer(): AACStreamContainer {
        return aacStreamContainer
    }

    fun getCardFeedContext(): CardFeedContext {
        return cardFeedContext
    }

    val card: LiveData<Card> = cardLiveData

    /**
     * Returns the same manager it configured, so the caller can use it straight away.
     */
    fun applyTheme(isSystemInDarkMode: Boolean): ThemeManager {
        themeManager.applyAacStream(aacStreamContainer, isSystemInDarkMode)
        return themeManager
    }
    /**
     * Null context fields fall back to defaults, e.g. a null cardId reports "" and a null position
     * reports 0.
     */
    private fun readCardId() : String = cardFeedContext.cardId ?: ""

    private fun readCardPosition() : Int = cardFeedContext.cardPositionInStream ?:0

    private fun readCardStatus() : String = cardFeedContext.cardStatus ?: ""

    private fun readLayoutId() : String = cardFeedContext.layoutId ?: ""

    private fun readStreamLength() : Int = cardFeedContext.streamLength ?: 0

    /**
     * A single-card container with streamLength 5 reports 1 here but 5 through readStreamLength.
     */
    private fun streamLengthOrOne() : Int {
        return if (isMultiCardFeed()) {
            readStreamLength()
        } else {
            1
        }
    }

    /**
     * Returns empty when the card hasn't loaded yet, when no subview has this layout id, or when
     * the title is missing; exceptions are logged, not rethrown.
     */
    private fun readSubviewText() : String {
        var subviewText = ""
        try {
            cardLiveData.value?.subviews?.get(readLayoutId())?.title?.let {
                subviewText = it
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }

        return subviewText
    }

     private fun isMultiCardFeed(): Boolean {
        return aacStreamContainer.isMultiCardFeed
    }

    fun submitText(text: String?) {
        aacAnalytics.userRedirected(
            cardId = readCardId(),
            cardStatus = readCardStatus(),
            isTopView = false,
            isUrl = true,
            url = text,
            payload = null,
            cardPositionInStream = readCardPosition(),
            streamLength = readStreamLength(),
            streamLengthVisible = streamLengthOrOne()
        )
    }

    fun reportImpression() {
        aacAnalytics.trackSubviewClosed(
            subviewId = readLayoutId(),
            cardId = readCardId(),
            cardStatus = readCardStatus(),
            subviewTitle = readSubviewText(),
            subviewLevel = 1,
            cardPositionInStream = readCardPosition(),
            streamLength = readStreamLength(),
            streamLengthVisible = streamLengthOrOne()
        )
    }

    fun reportClick() {
        aacAnalytics.trackSubviewViewed(
            subviewId = readLayoutId(),
            cardId = readCardId(),
            cardStatus = readCardStatus(),
            subviewTitle = readSubviewText(),
            subviewLevel = 1,
            cardPositionInStream = readCardPosition(),
            streamLength = readStreamLength(),
            streamLengthVisible = streamLengthOrOne()
        )
    }

    /**
     * Null values are dropped first, so {a=1, b=null} is sent as {a=1}.
     */
    fun submitPayload(payload: Map<String, Any?>) {
        aacAnalytics.userRedirected(
            cardId = readCardId(),
            cardStatus = readCardStatus(),
            isTopView = false,
            isUrl = false,
            url = null,
            payload = payload.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
            cardPositionInStream = readCardPosition(),
            streamLength = readStreamLength(),
            streamLengthVisible = streamLengthOrOne()
        )

    }

    /**
     * Only a SuccessResponse whose value is exactly true counts as success; false, null or a
     * non-Boolean value posts Error. Error details, when present, go to reportFailure. Other
     * response types post nothing.
     */
    fun sendResponse(response: CardResponse, event: ResponseEvent) {
        viewModelScope.launch(dispatcher) {
            val result = cardFeedRepository.applyCardResponse(aacStreamContainer, response)

            when (val networkResponse = result.response) {
                is ApiResponse.ErrorResponse -> {
                    notifySubmitFailed()
                    postEvent(ViewEvent.Result(ResponseStatus.Error, event))
                    networkResponse.details?.let { aacAnalytics.reportFailure(it) }
                }
                is ApiResponse.ConflictResponse -> {
                    notifySubmitFailed()
                    postEvent(ViewEvent.Result(ResponseStatus.Conflict, event))
                }
                is ApiResponse.SuccessResponse<*> -> if (networkResponse.value != true) {
                    notifySubmitFailed()
                    postEvent(ViewEvent.Result(ResponseStatus.Error, event))
                } else {
                    postEvent(ViewEvent.Result(ResponseStatus.Success, event))
                }
                else -> {}
            }
        }
    }

    /**
     * This sits below the cardLiveData initializer because init blocks and property initializers
     * run in source order.
     */
    init {
        viewModelScope.launch(dispatcher) {
            val card = cardFeedRepository.getCard(aacStreamContainer, readCardId())
            cardLiveData.postValue(card)
        }
    }

    /**
     * sendResponse calls this on each of its failure branches.
     */
    fun notifySubmitFailed() {
        aacStreamContainer.dispatchCardEvent(AACCardEvent.SubmitFailed)
    }
}
