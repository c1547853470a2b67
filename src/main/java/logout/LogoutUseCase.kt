/*
 * Single-method contract that exposes logout as a Completable.
 */
package logout

import io.reactivex.Completable

interface LogoutUseCase {
    fun logout(): Completable
}
