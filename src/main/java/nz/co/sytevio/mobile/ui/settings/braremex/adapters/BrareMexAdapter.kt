/*
 * Shows BrareMex rows in a RecyclerView using a single holder type, and passes each row and the
 * details listener to its holder on bind. Assigning viewModelListData hands the change to
 * BrareMexListObserver.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.settings.braremex.viewholders.BrareMexViewHolder
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.BrareMexViewModelData

class BrareMexAdapter(private val accountAlertDetailsListener:
                           (BrareMexViewModelData) -> Unit)
    : ListAdapterBase(), RecyclerViewExtensions {

  var viewModelListData: List<BrareMexViewModelData> by BrareMexListObserver(this)

  /**
   * Checks bounds against lastIndex. On an empty list lastIndex is -1, so every position returns
   * null.
   */
  private fun getItemAt(position: Int): InstructionRow? =
      if (position >= 0 && position <= viewModelListData.lastIndex) {
        viewModelListData[position]
      } else {
        null
      }

  override fun getItemCount(): Int = viewModelListData.size

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = getItemAt(position)

    // A null row or a holder of another class is skipped. The cast cannot fail because the list
    // holds only BrareMexViewModelData.
    if (item != null && holder is BrareMexViewHolder) {
      val viewModelData = item as BrareMexViewModelData
      holder.bind(viewModelData, accountAlertDetailsListener)
    }
  }

  /**
   * viewType is ignored because every row uses the same holder.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return BrareMexViewHolder.create(inflater, parent)
  }
}
