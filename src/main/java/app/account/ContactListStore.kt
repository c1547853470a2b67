package app.account

import android.os.Parcelable
import app.alerts2.BrareMex
import je.a_2
import je.o_2

interface ContactListStore {
    /**
     * Saving and clearing may return null, unlike restoreState.
     */
    fun saveContacts(list: BrareMex): a_2?
    fun loadContacts(): o_2<BrareMex?>
    fun clearContacts(): a_2?


    fun getSavedState(): Parcelable
    fun restoreState(state: Parcelable): a_2
}
