/*
 * Builds one page of the alerts carousel. newInstance puts the alert in the arguments bundle and
 * keeps the listener in a companion field shared by every instance. onCreateView later inflates
 * the card and hands it both. Each card therefore gets whatever listener was set most recently
 * before its view is created, not necessarily the one passed with its own alert.
 */
package alerts.carousel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.alerts3.AlertActionListener
import app.base2.BaseFragment
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.views.CarouselAlertCardView

class AlertCarouselFragment : BaseFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Without a parent container no card is built and the fragment has no view.
        if (container == null) return null

        val root = inflater.inflate(R.layout.fragment_carousel_alert_card, container, false)

        // The cast requires the layout's root to be a CarouselAlertCardView; any other root throws
        // ClassCastException.
        val alertView = root as CarouselAlertCardView

        alertView.actionListener = actionListener
        // requireArguments throws if the fragment was not built through newInstance; the "alert"
        // key must match the one written there.
        alertView.alert = requireArguments().getParcelable<AlertViewStateData>("alert")

        return root
    }

    companion object {

        private var actionListener: AlertActionListener? = null

        fun newInstance(context: Context, alert: AlertViewStateData, listener: AlertActionListener): Fragment {
            val args = Bundle()
            setListener(listener)
            // FragmentFactory creates the fragment through its no-argument constructor, which the
            // system also uses when it recreates the fragment.
            val fragment = FragmentFactory().instantiate(context.classLoader, AlertCarouselFragment::class.java.name)
            args.putParcelable("alert", alert)
            fragment.arguments = args
            return fragment
        }

        fun setListener(listener: AlertActionListener?) {
            actionListener = listener
        }
    }
}
