/*
 * Declares a callback that receives the chosen product as an InstructionRow.
 */
package app.openproduct.view2

import app.base2.InstructionRow

interface ProductSelectionListener {
    fun onProductSelected(activity: InstructionRow)
}
