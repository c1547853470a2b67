package nz.co.sytevio.mobile.infrastructure.features.calculators.business.models

enum class CalculatorActionKey(val key: String) {
    Link("Link"),
    GoToNext("GoToNext"),
    Unknown("");

    companion object {
        /** The constant whose key equals [key], or null when none does. */
        fun fromKey(key: String?): CalculatorActionKey? = values().firstOrNull { it.key == key }

        /** The constant whose name equals [name], or null when none does. */
        fun fromKeyOrNull(name: String?): CalculatorActionKey? = values().firstOrNull { it.name == name }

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
