/*
 * Base for the action objects; AnalyticsFacade reports actionName as a Dynatrace event.
 */
package app.analytics3

sealed class AnalyticsAction(val actionName: String)
