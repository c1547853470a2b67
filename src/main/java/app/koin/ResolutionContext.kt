/*
 * Carries the Koin container, scope and optional parameters for one resolution.
 */
package app.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.Koin
import org.koin.core.scope.Scope

class ResolutionContext(
  val koin: Koin, val scope: Scope,
  val parameters: ParametersHolder? = null
)
