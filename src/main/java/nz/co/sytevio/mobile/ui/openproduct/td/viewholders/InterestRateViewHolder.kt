/*
 * Shows one interest-rate row in a list. create inflates the row layout, and bind fills it from a
 * RatesItemViewModel: rate and term text, a tick image shown only for the selected item, and a
 * click handler that passes the item back to the host. The child views are found on first use, not
 * in the constructor.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseViewHolder
import app.td.views.RatesItemListener
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.RatesItemViewModel
import nz.co.sytevio.mobile.R.id as ResourceIds

class InterestRateViewHolder(
  private val root: View
) : BaseViewHolder(root) {

  /**
   * Each lookup runs once, on first access, and is then cached for the life of this holder.
   */
  private val rateTextView by lazy { root.findViewById<TextView>(ResourceIds.rateText) }
  private val termTextView by lazy { root.findViewById<TextView>(ResourceIds.termText) }
  private val selectedImageView by lazy { root.findViewById<ImageView>(ResourceIds.selectedImage) }

  fun bind(
    viewModelData: RatesItemViewModel,
    host: RatesItemListener
  ) {
    rateTextView.text = viewModelData.rate
    termTextView.text = viewModelData.term
    // INVISIBLE keeps the image's layout space, so rows do not shift when the selection changes.
    selectedImageView.visibility = when {
      viewModelData.isSelected -> View.VISIBLE
      else -> View.INVISIBLE
    }

    // The listener is set again on every bind, so a reused holder reports the item it shows now,
    // not an earlier one.
    root.setOnClickListener {
      host.onRateItemSelected(viewModelData)
    }
  }

  companion object {

    fun create(
      inflater: LayoutInflater,
      parent: ViewGroup?
    ): InterestRateViewHolder {
      // attachToRoot is false, so the parent (which may be null) only supplies layout params.
      // Adding the view to the parent is left to the caller.
      val inflate =
          inflater.inflate(R.layout.list_item_investment_rates, parent, false)
      return InterestRateViewHolder(
          inflate
      )
    }
  }
}
