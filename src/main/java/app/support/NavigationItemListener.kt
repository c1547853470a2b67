/*
 * Adapts onNavItemSelected to BottomNavigationView's selection listener by holding every argument
 * it needs. The Ref holders and the MutableLiveData are shared with setupWithNavController.
 * Updates made during one selection therefore stay visible to later selections and to the back
 * stack listener.
 */
package app.support

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

class NavigationItemListener(
    val analyticsTracker: AnalyticsTracker,
    val fragmentManager: FragmentManager,
    val graphIdToTagMap: SparseArray<String>,
    val selectedItemTag: Ref.ObjectRef<String>,
    val firstFragmentTag: String?,
    val isOnFirstFragment: Ref.BooleanRef,
    val selectedNavController: androidx.lifecycle.MutableLiveData<NavController>,
    val listener: BottomNavigationView.OnNavigationItemSelectedListener?
) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns whatever onNavItemSelected returns. That is true when the selection was handled, and
     * false when it was skipped because the fragment manager's state is saved or the item is
     * already selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return onNavItemSelected(
            analyticsTracker,
            fragmentManager,
            graphIdToTagMap,
            selectedItemTag,
            firstFragmentTag,
            isOnFirstFragment,
            selectedNavController,
            listener, item)
    }
}
