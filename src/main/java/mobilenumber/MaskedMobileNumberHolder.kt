package mobilenumber

/**
 * Keeps, for the session, the customer's mobile number as the bank shows it (masked, e.g.
 * "02X XXX X123"), once a login or security-question step has handed it out.
 */
class MaskedMobileNumberHolder {
    var maskedMobileNumber: String? = null

    fun hasMaskedMobileNumber(): Boolean = !maskedMobileNumber.isNullOrEmpty()
}
