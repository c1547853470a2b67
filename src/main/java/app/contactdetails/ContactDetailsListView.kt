/*
 * Declares a list screen of InstructionRow items and its states: loading, empty, error, a message
 * with heading, and the shown list. It also sets the title and count, refreshes, clears, hides and
 * dismisses the list.
 */
package app.contactdetails

import app.base2.BaseView
import app.base2.InstructionRow

interface ContactDetailsListView : BaseView {

    fun showEmptyState()

    fun showList()

    fun showListTitle(titleText: String)

    fun getListItems(): ArrayList<InstructionRow>

    fun showListError(errorMessage: String)

    fun refreshList()

    fun showLoadingList()

    fun dismissList()

    fun showListMessage(messageResId: Int, heading: String)

    fun clearList()

    fun hideList()

    fun setListItems(listItems: ArrayList<InstructionRow>)

    fun showListCount(count: Int)
}
