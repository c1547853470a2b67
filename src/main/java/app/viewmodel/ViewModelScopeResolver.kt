package app.viewmodel

import androidx.lifecycle.o_2
import delegate.ViewBindingProperty
import org.koin.core.scope.Scope

/**
 * Its value is a Koin Scope; getScope throws instead of returning one.
 */
class ViewModelScopeResolver : ViewBindingProperty<o_2, Scope> {
  companion object {
    // Always fails with a NullPointerException.
    @JvmStatic
    fun getScope(scopeResolver: ViewModelScopeResolver): Scope {
      throw NullPointerException()
    }
  }
}
