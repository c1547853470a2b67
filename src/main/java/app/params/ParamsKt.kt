/*
 * Helpers that build Koin ParametersHolder instances, either empty or from the given values.
 */
package app.params

import org.koin.core.parameter.ParametersHolder

fun empty() = ParametersHolder()

fun of(vararg parameters: Any?) = ParametersHolder(parameters.toMutableList())
