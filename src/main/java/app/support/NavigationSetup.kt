package app.support

import android.content.Intent
import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

/**
 * commitNow attaches before returning; the fragment becomes primary navigation fragment only when
 * show is true.
 */
private fun showHideFragment(fragmentManager: FragmentManager, fragment: NavHostFragment, show : Boolean) {
    fragmentManager.beginTransaction()
        .attach(fragment).also {
            if (show) it.setPrimaryNavigationFragment(fragment)
        }.commitNow()
}

/**
 * commitNow so the detach is done before the next host is handled.
 */
private fun detachFragment(fragmentManager: FragmentManager, fragment: NavHostFragment) {
    fragmentManager.beginTransaction()
        .detach(fragment)
        .commitNow()
}

/**
 * Linear scan by entry name; true if any entry was added under backStackName.
 */
private fun hasBackStackEntry(fragmentManager: FragmentManager, backStackName: String) : Boolean {
    val size = fragmentManager.backStackEntryCount
    for(i in 0 until size) {
        if (fragmentManager.getBackStackEntryAt(i).name == backStackName) return true
    }

    return false
}

/**
 * Reuses a host restored under fragmentTag, so recreating the activity adds no duplicate hosts.
 */
private fun findOrAddNavHost(fragmentManager: FragmentManager, fragmentTag: String, navGraphId: Int,
                     containerId: Int) : NavHostFragment {
    var navHostFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    if (navHostFragment != null) {
        return navHostFragment
    }

    //Fragment doesn't exist, add fragment
    navHostFragment = NavHostFragment.create(navGraphId)
    // commitNow so the host is created and its navController readable when this returns.
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()

    return navHostFragment
}

/**
 * Unique tag name for the Navigation fragment based on index of navGraphIds passed in on
 * setupWithNavController
 * @param index index of navGraphIds
 * @return String tag fragment
 */
private fun tagForIndex(index: Int) : String = "bottomNavigation#$index"

/**
 * Only the four known tabs are reported; other item ids send nothing.
 */
private fun trackBottomNavItem(item: MenuItem, analyticsTracker: AnalyticsTracker) {
    val tagName : String = when (item.itemId) {
        R.id.accounts -> "Accounts"
        R.id.cards -> "Cards"
        R.id.payTransfer -> "Pay and Transfer"
        R.id.more -> "More"
        else -> ""
    }

    if (tagName.isNotEmpty()) {
        analyticsTracker.send("Bottom Nav", tagName)
    }
}

/**
 * Gets the position of the graph corresponding to the intent passed, grabs the list
 * and sets the selected item for the Bottom Navigation View
 */
private fun syncBottomNavSelection(view: BottomNavigationView, navGraphIds: List<Int>,
                           fragmentManager: FragmentManager, containerId: Int, intent: Intent) {
    // Each graph tries the deep link; a graph that handles it becomes the selected item if not
    // already.
    navGraphIds.forEachIndexed { position, navGraphId ->
        val fragment = findOrAddNavHost(fragmentManager, tagForIndex(position), navGraphId, containerId)
        // Handle Intent
        if (fragment.navController.handleDeepLink(intent)
            && view.selectedItemId != fragment.navController.graph.id) {
            view.selectedItemId = fragment.navController.graph.id
        }
    }
}

private fun setReselectListener(view: BottomNavigationView, graphIdToTagMap: SparseArray<String>, fragmentManager: FragmentManager) {
    view.setOnNavigationItemReselectedListener {
            item -> onNavItemReselected(graphIdToTagMap, fragmentManager, item)
    }
}

/**
 * Every menu id must have a tag in graphIdToTagMap; the start destination itself stays on the
 * stack.
 */
private fun onNavItemReselected(graphIdToTagMap : SparseArray<String>, fragmentManager : FragmentManager, item: MenuItem) {
    val selectedFragment = fragmentManager.findFragmentByTag(graphIdToTagMap.get(item.itemId)) as NavHostFragment
    val controller = selectedFragment.navController
    // Pop the back stack to the start destination of the current navController graph
    controller.popBackStack(controller.graph.startDestinationId, false)
}

/**
 * Manages Navigation for the bottom navigation view support fragments and a LiveData
 * property keeping track of the current active NavController for the given selected
 * bottom nav item.
 */
fun BottomNavigationView.setupWithNavController(navGraphIds: List<Int>, fragmentManager: FragmentManager, containerId: Int,
                           intent: Intent, analyticsTracker: AnalyticsTracker, listener: BottomNavigationView.OnNavigationItemSelectedListener?): LiveData<NavController> {

    // Map of tags
    val graphIdToTagMap = SparseArray<String>()

    // Result. Mutable live data with the selected controlled
    val selectedNavController = MutableLiveData<NavController>()

    // Graph id of the first fragment
    val firstFragmentGraphId = Ref.IntRef()

    // Tags follow list position, e.g. the third graph is bottomNavigation#2, so navGraphIds must
    // keep their order across recreation.
    navGraphIds.forEachIndexed { position, navGraphId ->
        val fragmentTag = tagForIndex(position)

        // Find or create the Navigation host fragment
        val navHostFragment = findOrAddNavHost(fragmentManager, fragmentTag, navGraphId, containerId)

        // Obtain its id
        val graphId = navHostFragment.navController.graph.id

        // The first graph is the fixed home tab that back navigation returns to.
        if (position == 0) {
            firstFragmentGraphId.element = graphId
        }

        // Save to the map
        graphIdToTagMap.put(graphId, fragmentTag)

        // Attach or detach nav host fragment depending on whether it's the selected item.
        if (selectedItemId == graphId) {
            // Update livedata with the selected graph
            selectedNavController.value = navHostFragment.navController
            // Attach it, making the first one the primary navigation fragment
            showHideFragment(fragmentManager, navHostFragment, position == 0)
        } else {
            // Unselected hosts stay added but detached, keeping their fragment state while their
            // views are gone.
            detachFragment(fragmentManager, navHostFragment)
        }
    }

    // Now connect selections to our livedata
    val selectedItemTag = Ref.ObjectRef<String>()
    // Ref holders let the listeners below read and update these values after setup returns.
    selectedItemTag.element = graphIdToTagMap.get(selectedItemId)
    val firstFragmentTag = graphIdToTagMap[firstFragmentGraphId.element]
    val isOnFirstFragment = Ref.BooleanRef()
    isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag

    setOnNavigationItemSelectedListener(
        NavigationItemListener(
            analyticsTracker,
            fragmentManager,
            graphIdToTagMap,
            selectedItemTag,
            firstFragmentTag,
            isOnFirstFragment,
            selectedNavController,
            listener))

    setReselectListener(this, graphIdToTagMap, fragmentManager)

    // Runs after the listeners are set, so a deep-link selection goes through onNavItemSelected.
    syncBottomNavSelection(this, navGraphIds, fragmentManager, containerId, intent)

    // Whenever the backstack changes, select the fragment corresponding to the default when the backstack is empty
    fragmentManager.addOnBackStackChangedListener {
        // Also fires for the pops and commits made in onNavItemSelected.
        onBackStackChanged(
            isOnFirstFragment,
            fragmentManager,
            firstFragmentTag,
            this@setupWithNavController,
            firstFragmentGraphId,
            selectedNavController
        )
    }

    // Holds the selected tab's controller; no value until some graph id matches the selected item.
    return selectedNavController
}

/**
 * Returns false, leaving the selection as is, when state is saved or the tab is already selected;
 * otherwise switches tabs and returns true.
 */
fun onNavItemSelected(
    analyticsTracker: AnalyticsTracker,
    fragmentManager: FragmentManager,
    graphIdToTagMap: SparseArray<String>,
    selectedItemTag: Ref.ObjectRef<String>,
    firstFragmentTag: String?,
    isOnFirstFragment: Ref.BooleanRef,
    selectedNavController: androidx.lifecycle.MutableLiveData<NavController>,
    listener: BottomNavigationView.OnNavigationItemSelectedListener?,
    item: MenuItem
): Boolean {
    // Tracking runs before the checks, so rejected and repeated taps are reported too.
    trackBottomNavItem(item, analyticsTracker)
    val selectedTag = graphIdToTagMap.get(item.itemId)

    // Bail early if the fragment manager's state is saved and transactions can't be committed.
    if (fragmentManager.isStateSaved) {
        return false
    }

    // Early exit if re-selecting the current item
    if (selectedItemTag.element == selectedTag) {
        return false
    }

    // Pop everything above the first fragment (the "fixed start destination")
    fragmentManager.popBackStack(firstFragmentTag, POP_BACK_STACK_INCLUSIVE)
    val selectedFragment = fragmentManager.findFragmentByTag(selectedTag) as NavHostFragment

    // The first tab is shown by popping the back stack alone
    if (firstFragmentTag != selectedTag) {
        // Attach the selected tab and detach the first tab's fragment
        val transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim,
                R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim
            )
            .attach(selectedFragment)
            .setPrimaryNavigationFragment(selectedFragment)

        (0 until graphIdToTagMap.size()).forEach { i ->
            val tagForItemId = graphIdToTagMap.valueAt(i)
            if (tagForItemId != selectedTag) {
                transaction.detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
            }
        }
        // The entry is named with the first tab's tag, which popBackStack and hasBackStackEntry
        // look up.
        transaction.addToBackStack(firstFragmentTag)
            .setReorderingAllowed(true)
            .commit()
    }

    // commit is asynchronous, so these updates land before the transaction runs.
    selectedItemTag.element = selectedTag
    isOnFirstFragment.element = selectedTag == firstFragmentTag
    selectedNavController.value = selectedFragment.navController

    // The outer listener hears only accepted switches; its return value is ignored.
    listener?.onNavigationItemSelected(item)

    return true
}

/**
 * When not on the first tab and its entry is gone, e.g. after back, the bar switches to the first
 * item; firstFragmentTag must then be non-null.
 */
private fun onBackStackChanged(isOnFirstFragment: Ref.BooleanRef, fragmentManager: FragmentManager, firstFragmentTag: String?, view: BottomNavigationView, firstFragmentGraphId: Ref.IntRef, selectedNavController: androidx.lifecycle.MutableLiveData<NavController>) {
    // Select the first item once its back stack entry has been popped
    if (!isOnFirstFragment.element && !hasBackStackEntry(fragmentManager, firstFragmentTag!!)) {
        //Set it as the first fragment's id
        view.selectedItemId = firstFragmentGraphId.element
    }

    //Ensure that the current graph has a destination. If it doesn't, reset to set to the start destination.
    val controller = selectedNavController.value

    // A controller left with no destination is sent to its graph id, entering the start
    // destination again.
    if (controller != null && controller.currentDestination == null) {
        controller.navigate(controller.graph.id)
    }
}
