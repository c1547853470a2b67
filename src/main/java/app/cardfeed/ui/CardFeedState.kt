/*
 * Screen states of the card feed. requiresCardFeedUpdate is true only for the onboarding and
 * filtered-content states, which carry onboarding and filter flags.
 */
package app.cardfeed.ui

sealed class CardFeedState(val requiresCardFeedUpdate: Boolean) {
    object LoadingState : CardFeedState(false)
    object EmptyState : CardFeedState(false)
    object ErrorState : CardFeedState(false)
    object OfflineState : CardFeedState(false)
    object InitialState : CardFeedState(false)
    object RefreshingState : CardFeedState(false)
    class OnboardingState(val onBoardingEnabled: Boolean, val areCardsFiltered: Boolean) :
        CardFeedState(true)

    class FilteredContentState(val onBoardingEnabled: Boolean, val areCardsFiltered: Boolean) :
        CardFeedState(true)
}
