/*
 * Carries a registration type, entry point, masked mobile number and optional temporary password
 * between Android components as a Parcelable. writeToParcel writes the two enums by name, followed
 * by the two strings. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so both sides must change together. Equality and hashing cover all four values.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.authentication

import android.os.Parcel
import android.os.Parcelable

import app.support.readNonNullString

import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState.TwoFactorEntryPoint

class TwoFactorAuthenticationData(
    val registrationType: RegistrationType,
    val entryPoint: TwoFactorEntryPoint,
    val maskedMobileNumber: String,
    val temporaryPassword: String?
) : Parcelable {

    /**
     * Shorthand for flows with no temporary password, which passes null for it.
     */
    constructor(
        registrationType: RegistrationType,
        entryPoint: TwoFactorEntryPoint,
        maskedMobileNumber: String
    ) : this(registrationType, entryPoint, maskedMobileNumber, null)

    /**
     * Reads fields in the exact order writeToParcel wrote them. valueOf throws
     * IllegalArgumentException if a stored name matches no enum constant. The last field uses
     * readString, so a written null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        RegistrationType.valueOf(parcel.readNonNullString()),
        TwoFactorEntryPoint.valueOf(parcel.readNonNullString()),
        parcel.readNonNullString(),
        parcel.readString()
    )

    /**
     * Writes enum names rather than ordinals, so reordering the constants keeps parcels readable,
     * while renaming a constant breaks them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registrationType.name)
        parcel.writeString(entryPoint.name)
        parcel.writeString(maskedMobileNumber)
        parcel.writeString(temporaryPassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TwoFactorAuthenticationData) {
            return false
        }
        if (this.registrationType != other.registrationType) {
            return false
        }
        if (this.entryPoint != other.entryPoint) {
            return false
        }
        if (this.maskedMobileNumber != other.maskedMobileNumber) {
            return false
        }
        if (this.temporaryPassword != other.temporaryPassword) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: if the enums hash to 1 and 2, the number hashes to 3 and the password is null,
        // the result is ((1*31+2)*31+3)*31 + 0 = 31806.
        val i = ((this.registrationType.hashCode() * 31 + this.entryPoint.hashCode()) * 31 + this.maskedMobileNumber.hashCode()) * 31
        return i + (this.temporaryPassword?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TwoFactorAuthenticationData(registrationType=" + this.registrationType + ", entryPoint=" + this.entryPoint + ", maskedMobileNumber=" + this.maskedMobileNumber + ", temporaryPassword=" + this.temporaryPassword + ")"
    }

    class TwoFactorAuthenticationDataCreator : Parcelable.Creator<TwoFactorAuthenticationData> {

        override fun createFromParcel(parcel: Parcel): TwoFactorAuthenticationData {
            return TwoFactorAuthenticationData(parcel)
        }

        override fun newArray(size: Int): Array<TwoFactorAuthenticationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TwoFactorAuthenticationDataCreator()
    }
}
