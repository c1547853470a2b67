package contract

/**
 * The host of the travel notices list, told when the user leaves the list.
 */
interface TravelNoticesHost {
    fun onBack()
}
