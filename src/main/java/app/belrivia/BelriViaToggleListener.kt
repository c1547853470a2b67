/*
 * Callbacks for setting the yes/no check states and confirming the choice.
 */
package app.belrivia

interface BelriViaToggleListener {
    fun setYesChecked(checked : Boolean)
    fun setNoChecked(checked : Boolean)
    fun onConfirm()
}
