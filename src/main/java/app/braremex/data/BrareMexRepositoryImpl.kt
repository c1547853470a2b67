/*
 * Implements the BrareMexRepository2 contact-list contract by forwarding each call to
 * BrareMexInteractorImpl, so the list that is loaded and saved is a single BrareMex value.
 * Reactive results get the SchedulerProvider transformers, and getSavedState returns the
 * interactor's Parcelable state synchronously, possibly null.
 */
package app.braremex.data

import android.os.Parcelable
import app.alerts2.BrareMex
import app.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl

class BrareMexRepositoryImpl(private val brareMexInteractor: BrareMexInteractorImpl,
                                  private val schedulerProvider: SchedulerProvider) : BrareMexRepository2 {
    override fun loadContacts(): Single<BrareMex> {
        return brareMexInteractor.getBrareMex()
                .compose(schedulerProvider.applySchedulers<BrareMex>())
    }

    override fun saveContacts(list: BrareMex): Completable {
        return brareMexInteractor.setBrareMexState(list).compose(schedulerProvider.applyCompletableSchedulers())
    }

    /**
     * Clearing is done by the interactor's initiate call, which takes no data.
     */
    override fun clearContacts(): Completable {
        return brareMexInteractor.initiateBrareMex().compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun restoreState(state: Parcelable): Completable {
        return brareMexInteractor.initiateBrareMexWithState(state).compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun getSavedState(): Parcelable? {
        return brareMexInteractor.getState()
    }

}
