package nz.co.sytevio.mobile.infrastructure.features.calculators.business.models

enum class CalculatorActionKey(val key: String) {
    Link("Link"),
    GoToNext("GoToNext"),
    Unknown("");

    companion object {
        /**
         * Looks up the constant by name via valueOf. Null returns null, and an unmatched name
         * throws IllegalArgumentException.
         */
        fun parseKey(purpose: String?): CalculatorActionKey? {
            return purpose?.let {
                CalculatorActionKey.valueOf(it)
            }
        }
    }
}
