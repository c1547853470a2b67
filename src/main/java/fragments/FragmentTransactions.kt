package fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import nz.co.sytevio.mobile.R

/**
 * Puts a fragment into a container of the screen, replacing what the container shows.
 */
object FragmentTransactions {

    /**
     * [addToBackStack] lets back return to the previous fragment; [animated] fades the new fragment
     * in and the old one out (also when going back).
     */
    @JvmStatic
    fun show(fragment: Fragment, fragmentManager: FragmentManager, @IdRes containerId: Int, addToBackStack: Boolean, animated: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        if (animated) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        }
        transaction.replace(containerId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }
}
