/*
 * Declares asynchronous storage for a single contact list, with its state saved and restored as a
 * Parcelable.
 */
package app.account

import android.os.Parcelable
import app.alerts2.BrareMex
import io.reactivex.Completable
import io.reactivex.Single

interface ContactListStore {
    /**
     * The save and clear calls may return null instead of a Completable, so callers must
     * null-check before subscribing.
     */
    fun saveContacts(list: BrareMex): Completable?
    fun loadContacts(): Single<BrareMex>
    fun clearContacts(): Completable?


    fun getSavedState(): Parcelable?
    fun restoreState(state: Parcelable): Completable
}
