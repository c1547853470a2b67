/*
 * Supplies one AlertCarouselFragment per alert to a ViewPager, building each page from the alert
 * at that position together with the shared context and action listener. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the state adapter
 * may destroy off-screen pages and later rebuild them through getItem.
 */
package zalnovo

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import alerts.carousel.ui.AlertCarouselFragment
import app.alerts3.AlertActionListener
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertViewStateData

class AlertsPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val actionListener: AlertActionListener
) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Positions index directly into this list, so replacing it changes both getCount and what
     * getItem builds. A position at or past its size throws.
     */
    var items: List<AlertViewStateData> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return AlertCarouselFragment.newInstance(
                context,
                items[position],
                actionListener
        )
    }

    override fun getCount(): Int {
        return items.size
    }
}
