/*
 * Callback that receives the InstructionRow picked from a card manager list.
 */
package app.cards

import app.base2.InstructionRow

interface CardManagerSelectionListener {
    fun onCardManagerSelected(cardManager: InstructionRow)
}
