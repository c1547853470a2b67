package contracts

/**
 * The host of the single travel notice screen: it shows the title (the default title when null or
 * blank), and ends the flow once the trip is saved or deleted, or when the user leaves.
 */
interface TravelNoticeContract {

    fun setToolbarTitle(title: String? = null)

    fun onTripSaved()

    fun onClose()
}
