package nz.co.sytevio.mobile.ui

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem

/**
 * Each subclass parcels its fields by hand, so its creator must read them back in exactly the
 * order they were written.
 */
sealed class AuthenticatedViewStateData : Parcelable {

    data class BottomNavigationViewStateData(

        val canManageCards: Boolean? = false
    ) : AuthenticatedViewStateData() {
        companion object {

            /**
             * This field is needed for Android to be able to create new objects, individually or as arrays.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BottomNavigationViewStateData> = BottomNavigationViewStateDataCreator()
        }

        /**
         * Just defaulting it, we don't have any serialized Descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * canManageCards becomes a presence flag plus a value. null writes one int (0), true
         * writes 1 then 1, and false writes 1 then 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A leading flag tells whether the value is null
            if (canManageCards == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (canManageCards) 1 else 0)
            }
        }

        class BottomNavigationViewStateDataCreator :
            Parcelable.Creator<BottomNavigationViewStateData> {
            override fun newArray(size: Int): Array<BottomNavigationViewStateData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): BottomNavigationViewStateData {
                // Kotlin evaluates the condition first, so the flag is read before the value. The
                // second int is read only when the flag is non-zero.
                return BottomNavigationViewStateData(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }
        }
    }

    data class WhatsNewStateData(val items: List<IntroductionItem>) : AuthenticatedViewStateData() {
        companion object {

            /**
             * This field is needed for Android to be able to create new objects, individually or as arrays.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<WhatsNewStateData> = WhatsNewStateDataCreator()
        }

        /**
         * Just defaulting it, we don't have any serialized Descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {

            // The count goes first so the creator knows how many entries follow. An empty list
            // writes just 0.
            out.writeInt(items.size)

            for (anItem:IntroductionItem in items) {
                out.writeSerializable(anItem)
            }
        }

        class WhatsNewStateDataCreator : Parcelable.Creator<WhatsNewStateData> {
            override fun newArray(size: Int): Array<WhatsNewStateData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): WhatsNewStateData {
                val size=  parcel.readInt()
                val local:ArrayList<Serializable?> = java.util.ArrayList<Serializable?>(size)

                for (i:Int in 0 until size) {
                    local.add(parcel.readSerializable())
                }

                // The cast checks no element, so whatever readSerializable returned, null
                // included, goes into the list unchanged.
                @Suppress("UNCHECKED_CAST")
                return WhatsNewStateData(local as List<IntroductionItem>)
            }
        }
    }
}
