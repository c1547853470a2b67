package app.services

import api.model.AccountsResponse

/**
 * The customer's notification preferences on the bank's side: which features may be switched on,
 * push and message notifications, and pending-authorisation alerts per account. Results are
 * posted on the event bus.
 */
interface AnalyticsService {
    fun loadFeatureAvailability()

    fun setPushNotificationsEnabled(enabled: Boolean)

    fun setMessageNotificationsEnabled(enabled: Boolean)

    fun setPendingAuthorisationEnabled(account: AccountsResponse.AccountSummary, enabled: Boolean)
}
