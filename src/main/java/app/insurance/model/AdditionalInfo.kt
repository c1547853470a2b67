/*
 * Wraps an optional description attached to an insurance detail item.
 */
package app.insurance.model

data class AdditionalInfo(
    val description: String? = null
)
