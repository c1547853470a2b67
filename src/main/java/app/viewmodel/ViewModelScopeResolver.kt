/*
 * Declares a ViewBindingProperty that maps a LifecycleOwner to a Koin Scope, with one @JvmStatic
 * companion helper that ignores the instance it is given.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import delegate.ViewBindingProperty
import org.koin.core.scope.Scope

class ViewModelScopeResolver : ViewBindingProperty<LifecycleOwner, Scope> {
  companion object {
    // Always fails with a NullPointerException.
    @JvmStatic
    fun getScope(scopeResolver: ViewModelScopeResolver): Scope {
      throw NullPointerException()
    }
  }
}
