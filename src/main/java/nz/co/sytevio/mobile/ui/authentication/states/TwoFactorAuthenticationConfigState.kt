/*
 * Holds the two-factor screen state that must survive recreation: the auth data, the typed code,
 * and the statuses of the initiate and verify calls. It moves that state through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order: data,
 * code, initiate status name, verify status name. Statuses travel as enum names and are rebuilt
 * through Status.fromName. equals, hashCode and toString cover all four fields, so two states with
 * equal values compare equal.
 */
package nz.co.sytevio.mobile.ui.authentication.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.infrastructure.data.model.others.Status
import nz.co.sytevio.mobile.ui.base.BaseState

class TwoFactorAuthenticationConfigState : BaseState, Parcelable {
    val twoFactorAuthenticationData: TwoFactorAuthenticationData
    /**
     * Null when no code was entered or none was saved.
     */
    val verificationCode: String?
    val initiateAdditionalCallStatus: Status?
    val verifyAdditionalCallStatus: Status?

    constructor(
            twoFactorAuthenticationData: TwoFactorAuthenticationData,
            verificationCode: String? = null,
            initiateAdditionalCallStatus: Status? = null,
            verifyAdditionalCallStatus: Status? = null
    ) {
        // Only the auth data is required; the other three default to null, meaning nothing entered
        // and no call status yet.
        this.twoFactorAuthenticationData = twoFactorAuthenticationData
        this.verificationCode = verificationCode
        this.initiateAdditionalCallStatus = initiateAdditionalCallStatus
        this.verifyAdditionalCallStatus = verifyAdditionalCallStatus
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwoFactorAuthenticationConfigState> = object : Parcelable.Creator<TwoFactorAuthenticationConfigState> {
            override fun createFromParcel(`in`: Parcel): TwoFactorAuthenticationConfigState {
                return TwoFactorAuthenticationConfigState(`in`)
            }

            override fun newArray(size: Int): Array<TwoFactorAuthenticationConfigState?> {
                // Returns an array of nulls of the requested size, which the framework fills.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the read order in the Parcel constructor, so any added field
        // must be placed at the same position in both.
        dest.writeParcelable(twoFactorAuthenticationData, flags)
        dest.writeString(verificationCode)
        // A missing status is written as a null string, so the reader gets null back for it.
        dest.writeString(initiateAdditionalCallStatus?.name)
        dest.writeString(verifyAdditionalCallStatus?.name)
    }

    constructor(`in`: Parcel) {
        // The class loader lets the nested Parcelable class be found; the non-null cast throws if
        // the parcel held null at this position.
        twoFactorAuthenticationData = `in`.readParcelable<TwoFactorAuthenticationData>(TwoFactorAuthenticationData::class.java.classLoader) as TwoFactorAuthenticationData
        verificationCode = `in`.readString()
        // Reads the two status names in the order they were written, initiate first and then
        // verify.
        initiateAdditionalCallStatus = Status.fromName(`in`.readString())
        verifyAdditionalCallStatus = Status.fromName(`in`.readString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoFactorAuthenticationConfigState) return false
        if (twoFactorAuthenticationData != other.twoFactorAuthenticationData) return false
        if (verificationCode != other.verificationCode) return false
        // Compares the two statuses last; any single differing field makes the states unequal.
        return if (initiateAdditionalCallStatus != other.initiateAdditionalCallStatus) false else verifyAdditionalCallStatus == other.verifyAdditionalCallStatus
    }

    override fun hashCode(): Int {
        var result = twoFactorAuthenticationData.hashCode()
        // Null fields add 0 before the next multiply by 31, so a state with only auth data hashes
        // to 31*31*31 times its data hash.
        result = 31 * result + (verificationCode?.hashCode() ?: 0)
        result = 31 * result + (initiateAdditionalCallStatus?.hashCode() ?: 0)
        result = 31 * result + (verifyAdditionalCallStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all four fields in declaration order.
     */
    override fun toString(): String {
        return "TwoFactorAuthenticationConfigState(twoFactorAuthenticationData=" + twoFactorAuthenticationData +
                ", verificationCode=" + verificationCode +
                ", initiateAdditionalCallStatus=" + initiateAdditionalCallStatus +
                ", verifyAdditionalCallStatus=" + verifyAdditionalCallStatus +
                ")"
    }
}
