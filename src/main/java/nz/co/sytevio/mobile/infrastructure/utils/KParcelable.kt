package nz.co.sytevio.mobile.infrastructure.utils

import android.os.Parcelable

/**
 * Parcelable with a default implementation of describeContents
 */
interface KParcelable : Parcelable {

    /**
     * Zero declares that no file descriptors are written to the parcel; implementers that write
     * one must override this.
     */
    override fun describeContents(): Int {
        return 0
    }
}
