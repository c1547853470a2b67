/*
 * Builds a ViewBinding from a fragment's current view on the first read of the delegated property
 * and returns that same object on later reads. The delegate registers itself as a view lifecycle
 * observer, and onDestroy clears the cache, so a later view gets a fresh binding.
 */
package nz.co.sytevio.mobile.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// The binding is cached until the fragment's view lifecycle is destroyed.
fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): ReadOnlyProperty<Fragment, T> = object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        var tmpBinding = binding

        if (tmpBinding == null) {
            val view = requireView()
            tmpBinding = factory(view)

            // If the view lifecycle is already destroyed, the new binding is returned but neither
            // cached nor observed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                viewLifecycleOwner.lifecycle.addObserver(this)
                binding = tmpBinding
            }

        }

        return tmpBinding
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
