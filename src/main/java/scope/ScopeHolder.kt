/*
 * Anything that exposes a Koin scope to resolve its dependencies from.
 */
package scope

import org.koin.core.scope.Scope

interface ScopeHolder {
    val scope: Scope
}
