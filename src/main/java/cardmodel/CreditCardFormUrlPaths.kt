package cardmodel

/**
 * The CMS content "MobileCreditCardFormUrlPaths", read with Gson: the credit card form's address
 * and the path on it.
 */
data class CreditCardFormUrlPaths(
    val url: String,
    val urlPath: String
)
