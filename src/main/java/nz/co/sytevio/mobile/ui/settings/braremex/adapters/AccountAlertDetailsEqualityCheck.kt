/*
 * Compares two account alert rows with ==, so the result depends on each row class's equals. The
 * companion holds one shared instance.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import app.base2.InstructionRow

internal class AccountAlertDetailsEqualityCheck : (InstructionRow, InstructionRow) -> Boolean {

  override fun invoke(oldViewModel: InstructionRow,
                      newViewModel: InstructionRow): Boolean =
      oldViewModel == newViewModel

  companion object {
    val equalityCheck = AccountAlertDetailsEqualityCheck()
  }
}
