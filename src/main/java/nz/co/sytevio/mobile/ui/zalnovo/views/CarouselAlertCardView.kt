/*
 * Displays one alert as a card. The layout is inflated into the view itself, and assigning alert
 * fills in the title, spanned body and icon, then builds the list of actions and adjusts the
 * content's bottom margin from those actions. actionListener is only read when the action list is
 * built, so it has to be set before alert for the action rows to receive it.
 */
package nz.co.sytevio.mobile.ui.zalnovo.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zalnovo.AlertActionsAdapter
import app.alerts3.AlertActionListener
import app.eventbus.ResourceIds
import extensions.toSpanned
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertActionStyle
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertType
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertViewStateData

class CarouselAlertCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {

    var alert: AlertViewStateData? = null
        set(value) {
            // A null alert leaves the previously shown text, icon and actions on screen; only the
            // stored value becomes null.
            value?.let {
                findViewById<TextView>(R.id.alertTitle).text = it.title
                findViewById<TextView>(R.id.alertBody).text = it.body?.toSpanned()
                findViewById<AppCompatImageView>(R.id.alertIcon)
                    .setImageResource(getAlertIcon(it.alertIconType))
            }
            // When actions is null, the recycler and the margin are left untouched.
            value?.actions?.let {
                setupRecycler(it)
                setupCardMargins(it)
            }

            field = value
        }

    var actionListener: AlertActionListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_carousel_alert, this, true)
    }

    private fun getAlertIcon(type: AlertType?): Int {
        return when (type) {
            AlertType.MissingMobileNumber -> R.drawable.ic_account_alert_phone
            AlertType.MissingEmailAddress -> R.drawable.ic_account_alert_missing_email
            AlertType.VerifyMobileNumber -> R.drawable.ic_account_alert_phone
            AlertType.TaxDetails -> R.drawable.ic_account_alert_tax
            AlertType.VerifyHomeAddress -> R.drawable.ic_account_alert_check_address
            AlertType.HomeLoan -> R.drawable.ic_account_home_loan
            AlertType.Generic -> R.drawable.ic_account_alert_generic
            // Unknown and null both map to -1 rather than to a drawable resource.
            AlertType.Unknown -> -1
            null -> -1
        }
    }

    private fun setupCardMargins(action: List<AlertActionViewStateData>) {
        // Only two cases change the margin: no actions gives a double default margin, and a first
        // action styled as a link gives zero. Any other list keeps whatever margin the content
        // already has, including one set by an earlier binding.
        when {
            action.isEmpty() ->
                setBottomMargin(
                    findViewById<LinearLayout>(R.id.alertContent).resources
                        .getDimensionPixelSize(R.dimen.default_margin_double)
                )
            isFirstActionLink(action) -> setBottomMargin(0)
        }
    }

    private fun setBottomMargin(bottomMargin: Int) {
        // The cast requires alertContent's parent to be a FrameLayout; the left, top and right
        // margins are also reset to 0.
        val param = findViewById<LinearLayout>(R.id.alertContent).layoutParams as
            FrameLayout.LayoutParams
        param.setMargins(0, 0, 0, bottomMargin)
        findViewById<LinearLayout>(R.id.alertContent).layoutParams = param
    }

    private fun setupRecycler(actions: List<AlertActionViewStateData>) {
        // A new adapter is built on each binding and captures actionListener as it is at this
        // moment.
        val adapter = AlertActionsAdapter(actionListener)
        findViewById<RecyclerView>(R.id.alertActions).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setActions(actions)
        adapter.notifyDataSetChanged()
    }

    private fun isFirstActionLink(action: List<AlertActionViewStateData>) =
        action.firstOrNull()?.style == AlertActionStyle.Link.key
}
