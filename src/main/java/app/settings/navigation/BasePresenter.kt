package app.settings.navigation

/**
 * Loads the customer's organizations (business profiles); the result is posted on the event bus.
 */
interface BasePresenter {
    fun loadOrganizations()
}
