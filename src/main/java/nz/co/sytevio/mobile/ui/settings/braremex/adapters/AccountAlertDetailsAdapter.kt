/*
 * Drives a RecyclerView list of mixed account alert detail rows. Each row's class picks a view
 * type, the view type picks which holder to create, and binding casts the row back and passes in
 * the amount or switch callback. Assigning viewModelListData goes through
 * AccountAlertDetailsListObserver, which hands the old and new lists to applyDiff.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.braremex.viewholders.AccountAlertDetailsAmountViewHolder
import nz.co.sytevio.mobile.ui.settings.braremex.viewholders.AccountAlertDetailsSwitchViewHolder
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsAmountViewModelData
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsSwitchViewModelData
import ui.others.info.MixedInfoViewHolder

class AccountAlertDetailsAdapter(private val amountListener: (Double) -> Unit,
                                 private val switchListener: (Boolean) -> Unit)
    : ListAdapterBase(), RecyclerViewExtensions {

  var viewModelListData: List<InstructionRow> by AccountAlertDetailsListObserver(this)

  /**
   * Returns null instead of throwing for a position outside the list.
   */
  private fun getItemAt(position: Int): InstructionRow? =
      if (position in 0 until viewModelListData.size)
        viewModelListData[position]
      else
        null

  override fun getItemCount(): Int = viewModelListData.size

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The casts rely on the holder having been created for this position's view type. A holder of
    // any other class is left unbound.
    when (holder) {
      is AccountAlertDetailsSwitchViewHolder -> {
        holder.bind(
            viewModelListData[position] as AccountAlertDetailsSwitchViewModelData,
            switchListener)
      }

      is AccountAlertDetailsAmountViewHolder -> {
        holder.bind(
            viewModelListData[position] as AccountAlertDetailsAmountViewModelData,
            amountListener)
      }

      is MixedInfoViewHolder -> {
        holder.bindInfo(viewModelListData[position] as InfoViewModelData)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      100 ->
        AccountAlertDetailsSwitchViewHolder.create(inflater, parent)

      200 ->
        AccountAlertDetailsAmountViewHolder.create(inflater, parent)

      300 ->
        MixedInfoViewHolder.create(parent)

      else -> throw RuntimeException("Unknown type")
    }
  }

  /**
   * These codes must match onCreateViewHolder. Rows [switch, amount, info] give 100, 200 and 300.
   * Any other row, or a position outside the list, gives -1, and onCreateViewHolder rejects that
   * with an exception.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItemAt(position)
    return when (item) {
      is AccountAlertDetailsSwitchViewModelData -> {
        100
      }
      is AccountAlertDetailsAmountViewModelData -> {
        200
      }
      is InfoViewModelData -> {
        300
      }
      else -> -1
    }
  }

  companion object
}
