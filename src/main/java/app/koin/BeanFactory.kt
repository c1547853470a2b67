package app.koin

import org.koin.core.definition.BeanDefinition

/**
 * Builds a new instance on every create call and caches nothing.
 */
class BeanFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
  override fun create(context: ResolutionContext): T = newInstance(context)
}
