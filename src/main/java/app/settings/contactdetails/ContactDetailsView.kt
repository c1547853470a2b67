package app.settings.contactdetails

interface ContactDetailsView {

    val name: String?
    val address: String?
    val phone: String?
    val email: String?
    val isVerified: Boolean
    /**
     * Coordinates are non-null Doubles, so a location must always be supplied.
     */
    val longitude: Double
    val latitude: Double
}
