package com.torradex.actioncards.feed.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import koin.KoinAware
import app.model.SingleLiveEvent

/**
 * Basic ViewModel that posts events to its views.
 *
 * Views observe [events] to receive what the view model posts with postEvent().
 */
abstract class EventViewModel<T : Any> : ViewModel(), KoinAware {
    private val _events = SingleLiveEvent<T>()

    protected fun postEvent(event: T, sync: Boolean = false) {
        if (sync) {
            _events.setValue(event)
        } else {
            _events.postValue(event)
        }
    }

    /**
     * Read-only view of _events, so observers can watch but only subclasses post through
     * postEvent.
     */
    val events: LiveData<T> = _events

    /**
     * Re-exposes the lifecycle viewModelScope extension under the same name for subclasses.
     */
    val viewModelScope get() = lifecycleViewModelScope

}
