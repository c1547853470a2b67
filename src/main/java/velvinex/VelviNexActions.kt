/*
 * Four actions a presenter handles: save, details action, retry and start.
 */
package velvinex

interface VelviNexActions {
  fun onSaveClicked()

  fun onDetailsActionClicked()

  fun onRetry()

  fun onStartPresenter()
}
