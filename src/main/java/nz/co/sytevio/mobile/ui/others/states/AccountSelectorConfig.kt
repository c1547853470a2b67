/*
 * Carries the settings for an account-picking screen as an immutable state object that Android's
 * Parcel can carry across process or saved-state boundaries. The secondary constructor and
 * writeToParcel form a pair: each field is written and read back in the same fixed order. The
 * CREATOR companion lets the framework rebuild instances from a Parcel.
 */
package nz.co.sytevio.mobile.ui.others.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString as readNotNullString
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState

data class AccountSelectorConfig(
        val titleRes: Int,
        val noAccountsMessageRes: Int,
        val screenName: String,
        val purpose: AccountSelectorPurpose = AccountSelectorPurpose.ALL,
        val selectedAccount: Account? = null,
        val contextualIdentifier: String? = null
) : Parcelable, BaseState {
    /**
     * Reads in exactly the order writeToParcel writes; a null purpose string becomes ALL.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readNotNullString(),
            AccountSelectorPurpose.parse(parcel.readString()) ?: AccountSelectorPurpose.ALL,
            parcel.readParcelable<Account>(Account::class.java.classLoader),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(titleRes)
            writeInt(noAccountsMessageRes)
            writeString(screenName)
            // Writes the enum constant name, not its purpose text, because parse looks constants
            // up by name.
            writeString(purpose.name)
            writeParcelable(selectedAccount, flags)
            writeString(contextualIdentifier)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountSelectorConfig> {
        override fun createFromParcel(parcel: Parcel): AccountSelectorConfig {
            return AccountSelectorConfig(parcel)
        }

        override fun newArray(size: Int): Array<AccountSelectorConfig?> {
            return arrayOfNulls(size)
        }
    }
}
