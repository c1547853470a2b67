package app.replacecard

/**
 * Form screen contract. It shows the card being replaced and is told when submission succeeds.
 */
interface ReplaceCardFormView {

    fun showCardDetails(
        cardName: String,
        cardNumber: String,
        expiryDate: String,
        productImageUrl: String,
        productTitle: String,
        ownershipTitle: String
    )

    fun onSubmitSuccess()
}
