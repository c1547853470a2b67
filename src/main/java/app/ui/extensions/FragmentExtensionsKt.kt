package app.ui.extensions

import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.analytics3.AnalyticsEvent2
import navigation.NavigationHelper

fun Fragment.navigateToDirection(direction: NavDirections) {
    NavigationHelper.findNavController(this).navigate(direction)
}

/**
 * Returns the live data stored under [key] in the saved state of the current back stack entry,
 * or null if there is no current back stack entry.
 *
 */
fun <T : Any> Fragment.getSavedStateValue(key: AnalyticsEvent2) =
    NavigationHelper.findNavController(this).currentBackStackEntry?.savedStateHandle?.getLiveData<T>(
        key.eventName
    )

/**
 * Sets [result] under [key] in the saved state of the current back stack entry, so that
 * [getSavedStateValue] can retrieve it.
 *
 */
fun <T> Fragment.setSavedStateValue(key: AnalyticsEvent2, result: T) {
    // With no current back stack entry, nothing is stored and no error is raised.
    NavigationHelper.findNavController(this).currentBackStackEntry?.savedStateHandle?.set(
        key.eventName,
        result
    )
}

/**
 * This writes to the entry below the current one, so the screen being returned to can read the
 * value. With no previous entry, nothing is stored.
 */
fun <T> Fragment.setPreviousSavedStateValue(key: AnalyticsEvent2, result: T) {
    NavigationHelper.findNavController(this).previousBackStackEntry?.savedStateHandle?.set(
        key.eventName,
        result
    )
}

/**
 * The key's eventName is the storage key. Get, set and remove with the same AnalyticsEvent2
 * therefore reach the same slot.
 */
fun <T : Any> Fragment.removeSavedStateValue(key: AnalyticsEvent2) {
    NavigationHelper.findNavController(this).currentBackStackEntry?.savedStateHandle?.remove<T>(
        key.eventName
    )
}

fun Fragment.navigateToId(@IdRes id: Int) =
    NavigationHelper.findNavController(this).navigate(id)

/**
 * Extension on fragment when back press is required
 *
 * Registers [handleBackPressed] on the activity's back press dispatcher for the lifecycle of
 * the fragment's view.
 *
 */
fun Fragment.setOnBackPressed(handleBackPressed: () -> Unit) {
    // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
    // Calling this while there is no view throws. It is created enabled, so it takes every back
    // press while registered.
    requireActivity()
        .onBackPressedDispatcher
        .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
}
