/*
 * Implements logout by returning the state provider's state Completable, with the scheduler
 * provider's observe transformer composed onto it.
 */
package logout

import app.rx.SchedulerProvider
import io.reactivex.Completable
import state.StateProvider

class LogoutUseCaseImpl(
        private val logoutInteractor: StateProvider,
        private val schedulerProvider: SchedulerProvider) : LogoutUseCase {

    override fun logout(): Completable =
            logoutInteractor.state
                    .compose(schedulerProvider.observeScheduler())
}
