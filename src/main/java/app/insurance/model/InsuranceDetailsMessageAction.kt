/*
 * Holds the title and body of a message tied to policy details.
 */
package app.insurance.model

data class InsuranceDetailsMessageAction(
    val title: String,
    val body: String
)
