package app.viewmodels

import app.base2.InstructionRow

/**
 * The "add ..." row at the foot of a contact-details list: the text shown and the purpose
 * ("ADD_ADDRESS", "ADD_PHONE_NUMBER" or "ADD_EMAIL") that a click acts on.
 */
data class FooterViewModel(val text: String, val type: String) : InstructionRow
