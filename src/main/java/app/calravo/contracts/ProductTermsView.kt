package app.calravo.contracts

interface ProductTermsView {

    fun showTerms()

    /**
     * Every summary field is nullable, so implementations must cope with any being absent.
     */
    fun showProductSummary(
        product: String?,
        imageUrl: String?,
        title: String?,
        subtitle: String?,
        activatedText: String?,
        availableText: String?
    )
}
