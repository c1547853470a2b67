/*
 * Holds one user's metrics with an optional eTag, keyed by user id.
 */
package app.db

import com.torradex.actioncards.sdk.AACUserMetrics

internal data class UserMetricsEntity(
    val userId: String,
    val eTag: String?,
    val userMetrics: AACUserMetrics,
)
