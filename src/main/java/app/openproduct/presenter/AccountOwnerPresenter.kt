/*
 * Keeps the selected account name for the account-owner section and shows that section's help. The
 * name is saved and restored through AccountSectionState. showSubtitle logs an analytics event,
 * using its argument as the label, then shows a help dialog. attachView must run before
 * showSubtitle, because the view is lateinit and is cast to AlertDialogView.
 */
package app.openproduct.presenter

import app.base2.BaseView
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.AlertDialogView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState

class AccountOwnerPresenter(
  private val analyticsTracker: AnalyticsTracker
) : AccountSectionView {

  private var selectedAccountName: String = ""
  private lateinit var view: AlertDialogView

  /**
   * This returns true once any non-empty account name has been stored, whatever the method name
   * suggests.
   */
  override fun isLoading(): Boolean =
    selectedAccountName.isNotEmpty()

  override fun getState(): BaseState {
    return AccountSectionState(selectedAccountName)
  }

  override fun attachView(view: BaseView) {
    // A view that is not an AlertDialogView makes this cast throw ClassCastException.
    this.view = view as AlertDialogView
  }

  override fun onResume() {
    // not implemented
  }

  override fun onCreate() {
    // not implemented
  }

  override fun showAccountNumber(accountName: String) {
    // Only the stored name changes here; nothing is pushed to the view.
    selectedAccountName = accountName
  }

  override fun showSubtitle(subtitle: String) {
    analyticsTracker.send(
      "Personal Apply and Open",
      "View Account Owner Help",
      subtitle
    )

    // The dialog always uses fixed string resources with no third argument and a single positive
    // OK button.
    view.showAlertDialog(
      R.string.kb_account_owner,
      R.string.kb_open_joint_account_instructions,
      null,
      AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
    )
  }

  override fun onStop() {
  }

  override fun restoreState(savedInstanceState: BaseState?) {
    (savedInstanceState as? AccountSectionState)?.let { showAccountSection(it) }
  }

  override fun showAccountSection(state: AccountSectionState) {
    state?.let {
      selectedAccountName = it.accountName
    }
  }
}
