/*
 * Declares a view that shows an error text, which may be null.
 */
package app.openproduct.view2

interface ErrorMessageView {

    fun showError(text: String?)

}
