package app.replacecard

/**
 * Form screen contract. It shows the card being replaced and is told when submission succeeds.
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
