package listeners

/**
 * Loads the customer's tax details; the outcome is posted on the event bus as a TaxDetailsEvent.
 */
interface TaxDetailsLoaderListener {
    fun loadTaxDetails()
}
