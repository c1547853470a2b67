/*
 * Immutable pair of analytics category and action strings, compared by value.
 */
package app.biometric2

data class AnalyticsResolver(val category: String, val action: String)
