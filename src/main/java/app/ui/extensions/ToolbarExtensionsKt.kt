package app.ui.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import navigation.NavigationHelper
import androidx.navigation.ui.NavigationUI as NavigationUiHelper

/**
 * Sets this toolbar as the support action bar of the container's activity, then sets it up
 * with the container's navigation controller.
 *
 */
fun Toolbar.setupWithNavController(container: Fragment) {
    (container.activity as AppCompatActivity?)?.setSupportActionBar(this)
    // The cast above throws ClassCastException for a non-AppCompat activity. When the fragment has
    // no activity, only the action bar step is skipped.
    NavigationUiHelper.setupWithNavController(
        this,
        NavigationHelper.findNavController(container)
    )
}
