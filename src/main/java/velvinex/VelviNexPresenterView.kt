/*
 * View contract for loading state, messages, a name error, save success, and details passed as two
 * strings.
 */
package velvinex

interface VelviNexPresenterView {
  fun showNameError(message: String)

  fun hideLoading()

  fun showLoading()

  fun showMessage(message: String)

  fun showDetails(viewData: String, nzResidence: String)

  fun showSaveSuccess()
}
