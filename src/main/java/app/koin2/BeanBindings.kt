@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin2

import kotlin.reflect.KClass
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/**
 * Adds the given classes as secondary types of the definition and maps each of them
 * to the same instance factory in the module, allowing overrides.
 */
fun Pair<Module, InstanceFactory<*>>.bindSecondaryTypes(
        classes: Array<KClass<*>>
): Pair<Module, InstanceFactory<*>> {
    val definition = this.second.beanDefinition
    val module = this.first
    // Keys reuse the definition's qualifier and scope qualifier, so a qualified bean stays
    // qualified under each secondary type.
    definition.secondaryTypes += classes
    classes.forEach { secondaryType ->
        module.saveMapping(
                indexKey(secondaryType, definition.qualifier, definition.scopeQualifier),
                this.second
        )
    }
    return this
}
