/*
 * Declares a list view that can be refreshed, cleared or shown a text message.
 */
package app.accounts.views

interface AccountListView{
    fun refresh()
    fun clear()
    fun showMessage(string: String)
}
