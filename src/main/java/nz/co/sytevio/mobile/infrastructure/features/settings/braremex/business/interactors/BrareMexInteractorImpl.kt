/*
 * Bridges alert settings between a repository and a cache, holding the current BrareMexState in
 * memory. Each public method subscribes at once, adds the subscription to one CompositeDisposable
 * and returns a subject for the outcome. CompletableSubject and SingleSubject keep their terminal
 * event, so a caller that subscribes late still gets it. Store methods set the in-memory state
 * before persisting it through saveAlerts, so getState shows the new value even when saving fails.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors

import android.os.Parcelable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import app.alerts2.BrareMex
import app.braremex.factories.BrareMexCache
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AccountAlertItemState
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.BrareMexState
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository
import javax.inject.Inject

class BrareMexInteractorImpl @Inject constructor(

        private val brareMexRepo: BrareMexRepository,
        private val stateRepository: BrareMexCache
) {
    /**
     * In-memory copy returned by getState; it is null until a store method runs and null again
     * after clearBrareMex.
     */
    private var state: BrareMexState? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Maps the accounts into item states and stores them; a save error reaches the caller as the
     * generic failure, not the original cause.
     */
    open fun setBrareMexState(list: BrareMex): io.reactivex.Completable {

        val subject = CompletableSubject.create()

        storeState(mapToState(list),
                { subject.onComplete() },
                { subject.onError(getFailure()) })

        return subject
    }

    /**
     * Unlike the store methods, this passes repository errors on unchanged.
     */
    fun getBrareMex(): io.reactivex.Single<BrareMex> {

        val brareMexSubject: SingleSubject<BrareMex> = SingleSubject.create()

        disposables.add(
                brareMexRepo.getAlerts()
                        .map { BrareMex(it) }
                        .subscribe(
                                { brareMexSubject.onSuccess(it) },
                                { brareMexSubject.onError(it) }))

        return brareMexSubject
    }

    open fun initiateBrareMex(): io.reactivex.Completable {

        val subject = CompletableSubject.create()

        storeState(BrareMexState(),
                { subject.onComplete() },
                { subject.onError(getFailure()) })

        return subject
    }

    /**
     * Accepts any Parcelable, such as one returned earlier by getState, but only a BrareMexState
     * is stored; anything else fails at once without touching the cache.
     */
    open fun initiateBrareMexWithState(state: Parcelable): io.reactivex.Completable {

        val subject = CompletableSubject.create()

        val noSuchState = getFailure()

        if (state is BrareMexState) {

            storeState(state,
                    { subject.onComplete() },
                    { subject.onError(noSuchState) })
        } else {
            subject.onError(noSuchState)
        }

        return subject
    }

    /**
     * Completes only after both the repository cache clear and the later state cache read in
     * clearState succeed.
     */
    open fun clearBrareMex(): io.reactivex.Completable {
        val subject = CompletableSubject.create()

        disposables.add(
                brareMexRepo.clearCache().subscribe(
                        { clearState(subject) },
                        { subject.onError(it) }))

        return subject
    }

    private fun getFailure(): Throwable {

        return Throwable("Failure")
    }

    private fun clearState(subject: CompletableSubject) {

        val disposable = stateRepository.getAlerts().subscribe(
                { subject.onComplete() },
                { subject.onError(getFailure()) })

        // The held state is dropped right away, not only once clearing has completed
        state = null

        disposables.add(disposable)
    }

    open fun getState(): Parcelable? = state


    /**
     * Assigns the state before the save subscribes, so the in-memory value stays set even if
     * saveAlerts errors.
     */
    private fun storeState(state: BrareMexState,
                           success: () -> Unit,
                           failure: () -> Unit) {

        this.state = state

        disposables.add(
                stateRepository.saveAlerts(state).subscribe(
                        { success() },
                        { failure() }))
    }

    /**
     * A null accounts list gives a state whose list is null, not empty.
     */
    private fun mapToState(list: BrareMex) = BrareMexState(
            list.accounts?.map { AccountAlertItemState(it.identifier, it.name, it.value) })
}
