/*
 * Builds a ViewModelProvider.Factory from a Koin scope for one ViewModel class, using an optional
 * qualifier, parameters and saved-state bundle.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.pickFactory as createFactory
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object ScopedViewModelFactory {
    @JvmStatic
    fun <T : ViewModel> createViewModelProvider(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parametersProvider: (() -> ParametersHolder)?,
        bundleProvider: (() -> Bundle)?,
        scope: Scope,
    ): ViewModelProvider.Factory {
        // The owner is passed as a saved-state owner only when a bundle provider is given and the
        // owner supports saved state. Otherwise this value is null.
        val compatOwner: SavedStateRegistryOwner? =
            if (bundleProvider != null && owner is SavedStateRegistryOwner) owner else null
        // Arguments go in ViewModelParameter's order: class, qualifier, bundle provider,
        // parameters provider, owner and saved-state owner. pickFactory then chooses the factory
        // from them.
        return scope.createFactory(
            ViewModelParameters(
                clazz,
                qualifier,
                bundleProvider,
                parametersProvider,
                owner,
                compatOwner
            )
        )
    }
}
