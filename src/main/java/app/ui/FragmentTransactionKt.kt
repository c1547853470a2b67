/*
 * Extension that places the receiver fragment into a container. It can fade the fragment in and
 * out and can add it to the back stack. The fragment's class name is used as both its tag and its
 * back stack entry name.
 */
package app.ui

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import nz.co.sytevio.mobile.R

/**
 * Handles fragment replacement if there is already a fragment of the same type added
 */
fun Fragment.addFragment(
    fm: FragmentManager,
    @IdRes containerId: Int,
    shouldAddToBackStack: Boolean,
    doAnimate: Boolean
) {
    val transaction = fm.beginTransaction().apply {
        if (doAnimate) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        }

        // Replace takes out whatever is in the container, and tagging by class name lets the
        // fragment be found later.
        replace(containerId, this@addFragment, this@addFragment.javaClass.name)

        if (shouldAddToBackStack) {
            addToBackStack(this@addFragment.javaClass.name)
        }
    }

    // Commit is asynchronous, and calling it after the state is saved throws
    // IllegalStateException.
    transaction.commit()
}
