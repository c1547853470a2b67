/*
 * Declares a lifecycle-aware source of one-shot SingleLiveEvent streams for submit state, errors,
 * loading, visibility, rate text, interest payment, dialogs and navigation, plus callbacks for
 * retry, terms and next.
 */
package alvania

import androidx.lifecycle.LifecycleObserver

import kotlin.Unit
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState

/**
 * Extending LifecycleObserver lets an implementation be registered on a Lifecycle with
 * addObserver.
 */
interface OpenAlvaNiaView : LifecycleObserver {

    fun submitEnabled(): SingleLiveEvent<Boolean>

    fun errorMessage(): SingleLiveEvent<String>

    fun onRetry()

    fun openTermsScreen()

    fun onNextClicked()

    fun interestPaymentState(): SingleLiveEvent<InterestPaymentState>

    fun rateText(): SingleLiveEvent<String>

    fun isLoading(): SingleLiveEvent<Boolean>

    /**
     * The Unit payload carries no data, so only the firing of the event signals something.
     */
    fun dialogEvents(): SingleLiveEvent<Unit>

    fun navigationEvents(): SingleLiveEvent<Unit>

    fun isVisible(): SingleLiveEvent<Boolean>

    fun renderInterestPaymentState(state: InterestPaymentState): Unit
}
