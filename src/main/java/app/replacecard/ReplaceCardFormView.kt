package app.replacecard

/**
 * Replaces an everyday card from the entered details and is told when submission succeeds.
 */
interface ReplaceCardFormView {

    fun showCardDetails(
        previousCardIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    )

    fun onSubmitSuccess()
}
