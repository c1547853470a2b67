package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A builder class for creating a factory of `ViewModel` instances.
 *
 * @property initializers A list of `Initializer` objects used to create specific `ViewModel` instances.
 */
class FactoryBuilder {

    /**
     * Order matters: the factory keeps the last initializer added for a class. build copies the
     * list, so later additions don't affect factories already built.
     */
    private val initializers: MutableList<Initializer<*>> = mutableListOf()

    /**
     * Builds a custom factory for creating `ViewModel` instances.
     *
     * @return A `ViewModelProvider.Factory`.
     */
    fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())

    /**
     * Adds an initializer to the list of initializers.
     *
     * @param clazz The class type of the `ViewModel`.
     * @param initializer A function that initializes the `ViewModel` using `CreationExtras`.
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: CreationExtras) -> T
    ) {
        // The Java class is stored because the factory compares it with the Class passed to
        // create.
        initializers.add(Initializer(clazz.java, initializer))
    }
}
