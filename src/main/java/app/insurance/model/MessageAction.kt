/*
 * Holds a title and body shown for a details item's action.
 */
package app.insurance.model

data class MessageAction(
    val title: String,
    val body: String
)
