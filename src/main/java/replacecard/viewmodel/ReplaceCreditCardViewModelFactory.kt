/*
 * Builds ReplaceCreditCardViewModel from a SavedStateHandle, handing it the injected tracker,
 * event bus and facade. ReplaceCreditCardSavedStateFactory calls create with the handle it
 * restores.
 */
package replacecard.viewmodel

import androidx.lifecycle.SavedStateHandle
import cards.replace.ReplaceCreditCardContract
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class ReplaceCreditCardViewModelFactory @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus,
    private val replaceCreditCardFacade: ReplaceCreditCardContract
) : ViewModelFactory<ReplaceCreditCardViewModel> {
    /**
     * Each call makes a new view model, while the injected dependencies are shared across them.
     */
    override fun create(handle: SavedStateHandle): ReplaceCreditCardViewModel {
        return ReplaceCreditCardViewModel(
            handle,
            analyticsTracker,
            eventBus,
            replaceCreditCardFacade
        )
    }
}
