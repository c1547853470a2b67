/*
 * Parcels an alert's title, body, optional icon type and optional action list by hand, writing
 * each nested object inline without a class name. Each nullable nested part is preceded by an int
 * flag, 0 for null and 1 for present, which the creator checks before reading that part. Writer
 * and reader must therefore keep exactly the same sequence.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertType

data class AlertViewStateData(
    val title: String? = null,
    val body: String? = null,
    val alertIconType: AlertType? = null,
    val actions: List<AlertActionViewStateData>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(body)
        // Example: title "T", a null body, no icon and two actions are written as "T", a null
        // string, 0, 1, 2, then the fields of both actions.
        if (alertIconType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            alertIconType.writeToParcel(out, flags)
        }
        // An empty list writes 1 and then 0 and reads back as an empty list, so null and empty
        // stay distinct.
        if (actions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class AlertViewStateDataCreator : Parcelable.Creator<AlertViewStateData> {
        override fun createFromParcel(parcel: Parcel): AlertViewStateData {
            val title = parcel.readString()
            val message = parcel.readString()
            var icon: AlertType? = null
            // Any non-zero flag counts as present. The icon is read through AlertType.CREATOR
            // directly because no class name was written for it.
            if (parcel.readInt() != 0) {
                icon = AlertType.CREATOR.createFromParcel(parcel)
            }
            var actions: ArrayList<AlertActionViewStateData>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The count sets the initial capacity, and each action is read in turn from the
                // current parcel position.
                actions = ArrayList(size)
                for (i in 0 until size) {
                    actions.add(AlertActionViewStateData.CREATOR.createFromParcel(parcel))
                }
            }
            return AlertViewStateData(title, message, icon, actions)
        }

        override fun newArray(size: Int): Array<AlertViewStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertViewStateData> = AlertViewStateDataCreator()
    }
}
