/*
 * Binds a mutable list of dashboard items to RecyclerView rows, filling in the title, an optional
 * subtitle and the icon. Each click passes the item's itemType, not its position, to the listener
 * given at construction.
 */
package app.paytransfer.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.validation.PayTransferDashboardItemData
import app.support.AppUtils
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R

public class PayTransferDashboardAdapter(
    public val data: MutableList<PayTransferDashboardItemData>,
    private val itemClickListener: (Int) -> Unit,
) : RecyclerView.Adapter<DashboardViewHolder>() {

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DashboardViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val itemViewRoot = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay_transfer_dashboard, parent, false)
        return DashboardViewHolder(itemViewRoot)
    }

    public override fun getItemCount(): Int = data.size

    public override fun onBindViewHolder(holderPayTransfer: DashboardViewHolder, position: Int) {
        with(holderPayTransfer.itemView) {
            findViewById<TextView>(R.id.title_text_view).text = data[position].titleText
            with(findViewById<TextView>(R.id.kb_subtitle_text_view)) {
                // An empty subtitle hides the view instead of showing blank text.
                if (data[position].subTitleText.isNotEmpty()) {
                    text = data[position].subTitleText
                    setVisible()
                } else {
                    setInvisibleOrGone()
                }
            }
            // The stored icon value is resolved through AppUtils.getThemeResourceId with the row's
            // context before it is set as the image.
            findViewById<ImageView>(R.id.icon_image_view).setImageResource(
                AppUtils.getThemeResourceId(
                    context, data[position].icon
                )
            )
            setOnClickListener {
                // The index is read at click time, so the click uses whichever item is at that
                // position in data then.
                itemClickListener(data[position].itemType)
            }
        }
    }
}
