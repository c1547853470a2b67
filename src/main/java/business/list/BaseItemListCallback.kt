package business.list

/**
 * Asks for the business (organisation) list to be loaded again; the result arrives later as an
 * event.
 */
interface BaseItemListCallback {
    fun loadBusinessDetails()
}
