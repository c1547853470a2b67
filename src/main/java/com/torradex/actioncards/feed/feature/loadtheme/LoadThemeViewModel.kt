/*
 * Loads a theme through a FeedPager and publishes its progress as ThemeState events for the UI.
 * getTheme first asks for an initial page: if there is one, its theme is posted at once and a
 * silent refresh runs in the background; if not, a full fetch posts Loading and then Ready, Empty
 * or Failed. The latest fetch result is kept in state so that postStateEvent can map it to an
 * event, and onPause clears it. Retry and resume both relaunch getTheme on the dispatcher as
 * non-cancellable work.
 */
package com.torradex.actioncards.feed.feature.loadtheme

import androidx.lifecycle.viewModelScope
import app.analytics2.MiniAacAnalyticsReporter
import app.db.ThemeEntity
import app.feed.FeedPager
import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.feed.model.CardFeedResult as ApiCallResult
import app.network.ApiResponse
import logging.Logger
import themeui.ThemeState

/**
 * LoadThemeViewModel is responsible for loading theme from api and converting into [ThemeState]
 */
class LoadThemeViewModel(
    val streamContainer: AACStreamContainer,
    private val aacsdkRepository: FeedPager,
    private val miniAnalytics: MiniAacAnalyticsReporter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventViewModel<ThemeState>() {

    /**
     * The latest page result. postStateEvent and the catch block in getTheme read it, and onPause
     * resets it to empty.
     */
    var state = ApiCallResult.empty()

    /**
     * When shallTriggerEvents is false, only Ready can be posted, so a theme already on screen is
     * not replaced by Loading, Empty or Failed; error details still go to analytics.
     */
    private suspend fun fetchTheme(shallTriggerEvents: Boolean) {
        if (shallTriggerEvents) {
            postEvent(ThemeState.Loading)
        }
        val result = aacsdkRepository.loadNextPage()
        // Stored before branching so that postStateEvent sees this result.
        state = result
        when (result.response) {
            is ApiResponse.SuccessResponse<*> -> {
                val themeValue = result.response.value
                // A success whose value is not a ThemeEntity, or whose theme is null, posts no
                // event.
                if (themeValue is ThemeEntity) {
                    themeValue.theme?.let { theme ->
                        postEvent(ThemeState.Ready(ThemeManager(theme)))
                    }
                }
            }

            is ApiResponse.ErrorResponse -> {
                result.response.details?.let {
                    miniAnalytics.reportFailure(it)
                }
                if (shallTriggerEvents) postStateEvent()
            }

            else -> {
                if (shallTriggerEvents) postStateEvent()
            }
        }
    }

    internal suspend fun getTheme() {
        try {
            /**
             * Try to emit the already available theme first, if present.
             */
            val theme = aacsdkRepository.loadInitialPage()
            if (theme == null) {
                fetchTheme(true)
            } else {
                // NonCancellable detaches this job from the viewModelScope job, so cancelling the
                // scope does not stop the cached post and the refresh.
                viewModelScope.launch(dispatcher + NonCancellable) {
                    theme.theme?.let { theme ->
                        postEvent(ThemeState.Ready(ThemeManager(theme)))
                    }
                    // An exception thrown inside this launched coroutine never reaches the outer
                    // catch, so here it is only logged and the posted theme stays.
                    try {
                        fetchTheme(false)
                    } catch (exception: Exception) {
                        Logger.d(exception)
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            // Posts from the last stored result if it was a conflict or an error, else posts Failed.
            postStateEvent()
            // With a ConflictResponse stored, only Empty is posted; with an ErrorResponse, Failed
            // is posted once by postStateEvent; for any other response Failed is posted here.
            if (state.response !is ApiResponse.ConflictResponse && state.response !is ApiResponse.ErrorResponse) {
                postEvent(ThemeState.Failed)
            }
        }
    }

    fun postStateEvent() {
        when (state.response) {
            is ApiResponse.ConflictResponse -> {
                postEvent(ThemeState.Empty)
            }

            is ApiResponse.ErrorResponse -> {
                postEvent(ThemeState.Failed)
            }

            else -> {
                /* do nothing */
            }
        }
    }

    /**
     * Invoked when user click on retry button
     */
    fun onRetryClick() {
        viewModelScope.launch(dispatcher + NonCancellable) {
            getTheme()
        }
    }

    /**
     * call in ON_PAUSE
     */
    fun onPause() {
        // Clearing the result means a later failure does not re-post an outdated conflict or
        // error.
        state = ApiCallResult.empty()
    }

    /**
     * call in ON_RESUME
     */
    fun onResume() {
        viewModelScope.launch(dispatcher + NonCancellable) { getTheme() }
    }
}
