/*
 * Checks incoming verification purposes and phone number types against fixed string sets.
 */
package app.support

class VerificationTypes {

    companion object {
        /**
         * Known purposes come back unchanged and null passes through. Any other string, even one
         * differing only in case, throws RuntimeException.
         */
        fun validatePurpose(purpose: String?): String? {
            return when (purpose) {
                "VERIFY_MOBILE" -> "VERIFY_MOBILE"
                "ADD_EMAIL" -> "ADD_EMAIL"
                "ADD_PHONE_NUMBER" -> "ADD_PHONE_NUMBER"
                "ADD_ADDRESS" -> "ADD_ADDRESS"
                null -> null
                else -> throw RuntimeException("Not supported")
            }
        }

        /**
         * Unlike validatePurpose, an unknown or null type yields null instead of throwing.
         * Matching is case-sensitive, so "home" gives null.
         */
        fun validatePhoneNumberType(phoneNumberType: String?): String? {
            return when (phoneNumberType) {
                "Home" -> "Home"
                "Work" -> "Work"
                "Mobile" -> "Mobile"
                else -> null
            }
        }
    }
}
