/*
 * Treats two BrareMex rows as the same when == holds, so the result follows
 * BrareMexViewModelData's equals. The companion holds one instance that the list observer reuses.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.BrareMexViewModelData

internal class BrareMexEqualityCheck
  : (BrareMexViewModelData, BrareMexViewModelData) -> Boolean {

  override fun invoke(oldViewModel: BrareMexViewModelData,
                      newViewModel: BrareMexViewModelData): Boolean =
      oldViewModel == newViewModel

  companion object {
    val equalityCheck = BrareMexEqualityCheck()
  }
}
