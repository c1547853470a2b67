/*
 * Supplies instances through Koin's InstanceFactory without caching: each get builds a new
 * instance, so isCreated always reports false and dropping has nothing to release.
 */
package app.koin

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

class BeanFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
  override fun get(context: InstanceContext): T = create(context)

  override fun isCreated(context: InstanceContext?): Boolean = false

  override fun drop(scope: Scope?) {}

  override fun dropAll() {}
}
