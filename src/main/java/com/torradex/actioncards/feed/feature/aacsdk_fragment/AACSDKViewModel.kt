/*
 * Holds the card feed's navigation actions and polling state for the hosting fragment. Navigation
 * goes out as CardFeedAction events through postEvent, while polling status flows through the
 * state LiveData. A CardFeedScheduler, built at the container's polling interval unless one is
 * injected, calls requestUpdate and requestIdle; resume and pause start and stop it, and release
 * also clears state and notifies the container. The theme sits in a shared MutableLiveData that
 * applyTheme writes before emitting Dismiss.
 */
package com.torradex.actioncards.feed.feature.aacsdk_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import app.cardfeed.CardFeedAction
import app.cardfeed.CardFeedScheduler
import app.cardfeed.CardFeedUpdateEvent
import logging.Logger
import androidx.lifecycle.MutableLiveData as StateLiveData

@Suppress("unused")
internal class AACSDKViewModel(
    aacStreamContainer: AACStreamContainer,
    private val _liveThemeManager: MutableLiveData<ThemeManager>,
    updateScheduler: CardFeedScheduler? = null
) : EventViewModel<CardFeedAction>() {

    val streamContainer: AACStreamContainer = aacStreamContainer

    val themeManager: ThemeManager?
        get() {
            return _liveThemeManager.value
        }

    var selectedId: Int? = null
        private set
    var tag: String? = null
        private set

    private var updateScheduler: CardFeedScheduler? = updateScheduler

    private val stateFlow = StateLiveData<CardFeedUpdateEvent>()
    val state: LiveData<CardFeedUpdateEvent>
        get() = stateFlow

    fun release() {
        updateScheduler?.stop()
        clearState()
        streamContainer.onDestroyView()
    }

    fun onPause() {
        updateScheduler?.stop()
        setStateFlow(CardFeedUpdateEvent.OnPause)
    }

    fun onResume() {
        updateScheduler?.start()
        setStateFlow(CardFeedUpdateEvent.OnResume)
    }

    init {
        // without a supplied scheduler, poll at the stream container's interval
        if (this.updateScheduler == null) {
            this.updateScheduler = CardFeedScheduler(
                aacStreamContainer.pollingInterval,
                ::requestUpdate,
                ::requestIdle
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.Log.d("‼️ AACSDK AACSDKViewModel.onCleared() ")
    }

    private fun requestUpdate() {
        // Ticks are dropped while state is null, as after release clears it.
        if (state.value != null) {
            setStateFlow(CardFeedUpdateEvent.UpdateRequested)
        }
    }

    private fun requestIdle() {
        setStateFlow(CardFeedUpdateEvent.Idle)
    }

    private fun clearState() {
        setStateFlow(null)
    }

    private fun setStateFlow(state: CardFeedUpdateEvent?) {
        // Assigning LiveData.value must happen on the main thread; null is how release marks no
        // state.
        stateFlow.value = state
    }

    fun postStart() {
        postEvent(CardFeedAction.Retry)
    }

    fun postStop() {
        postEvent(CardFeedAction.Collapse)
    }

    fun postLoadTheme() {
        postEvent(CardFeedAction.Expand)
    }

    fun applyTheme(newThemeManager: ThemeManager) {
        // Stored before Dismiss is posted, so themeManager already returns the new value when the
        // fragment swaps in the feed.
        _liveThemeManager.value = newThemeManager
        postEvent(CardFeedAction.Dismiss)
    }

    fun postReady() {
        postEvent(CardFeedAction.Refresh)
    }
}
