package app.calravo.contracts

interface ProductTermsView {

    fun showTerms()

    /**
     * Orders a card: product, card name and cheque account are required; design, savings account
     * and PIN may be absent.
     */
    fun showProductSummary(
        productIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    )
}
