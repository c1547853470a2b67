/*
 * Callbacks for tax detail edits: adding an IRD number, choosing a rate, editing a number and
 * tapping info.
 */
package taxdetails

interface TaxDetailsListener {
    fun onIrdNumberAdded()

    fun onRateSelected(rate: String?)
    fun onNumberEdited(irdNumber: String)
    fun onInfoClicked()
}
