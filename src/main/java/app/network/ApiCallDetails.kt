package app.network

/**
 * What is known about one call to the card server: its HTTP status, the endpoint and the
 * container, user, card and site it was made for.
 */
data class ApiCallDetails(
    val status: Int,
    val endPoint: String,
    val containerId: String? = null,
    val atomicUserId: String? = null,
    val cardInstanceId: String? = null,
    val siteId: String? = null,
)
