/*
 * Declares a ViewBindingProperty that maps a LifecycleOwner to a Koin Scope, with two @JvmStatic
 * companion helpers callable from Java that each take an instance of the class. Neither helper
 * reads its argument.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import delegate.ViewBindingProperty
import org.koin.core.scope.Scope

class ViewModelLazyScope<T> : ViewBindingProperty<LifecycleOwner, Scope> {
  companion object {
    // Always fails with a NullPointerException.
    @JvmStatic
    fun release(scopeProperty: ViewModelLazyScope<*>) {
      throw NullPointerException()
    }

    // Always fails with a NullPointerException.
    @JvmStatic
    fun getScope(scopeProperty: ViewModelLazyScope<*>): Scope {
      throw NullPointerException()
    }
  }
}
