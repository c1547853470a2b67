/*
 * Holds one alert, with its identifier, title, body, optional type and optional list of actions,
 * and moves it through a Parcel. Each nullable part is preceded by an int flag, 0 for null and 1
 * for present, so createFromParcel can rebuild the nulls exactly. The reader must take fields in
 * the same order that writeToParcel writes them.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models

import android.os.Parcel
import android.os.Parcelable

data class AlertItem(
        val alertIdentifier: String,
        val title: String,
        val body: String,
        val type: AlertType?,
        val actions: List<AlertActionItem>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(alertIdentifier)
        writeString(title)
        writeString(body)
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            type.writeToParcel(out, flags)
        }
        if (actions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // After the flag comes the size, so the reader knows how many items follow. Two
            // actions give 1, 2, then the two items. An empty list gives 1, 0 and reads back as an
            // empty list rather than null.
            writeInt(actions.size)
            actions.forEach { it.writeToParcel(out, flags) }
        }
        // Makes the with block evaluate to Unit, which matches writeToParcel's return type.
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertItem> = object : Parcelable.Creator<AlertItem> {

            override fun createFromParcel(source: Parcel): AlertItem {
                fun readList(source: Parcel): List<AlertActionItem>? {
                    if (source.readInt() == 0) return null

                    val listSize = source.readInt()
                    val list = ArrayList<AlertActionItem>(listSize)
                    repeat(listSize) {
                        list.add(AlertActionItem.CREATOR.createFromParcel(source))
                    }
                    return list
                }

                return AlertItem(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0) null else AlertType.CREATOR.createFromParcel(source),
                        readList(source)
                )
            }

            override fun newArray(size: Int): Array<AlertItem?> = arrayOfNulls(size)
        }
    }

}
