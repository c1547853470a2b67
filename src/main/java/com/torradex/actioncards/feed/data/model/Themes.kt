/*
 * Holds the feed and workflow themes and a list of font families. It is read from JSON by a Moshi
 * adapter and passed between Android components as a Parcelable, whose write order and read order
 * must match exactly.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Themes(
    val feed: Theme = Theme(),
    val workflow: Theme = Theme(),
    val fontFamilies: List<FontFamily> = mutableListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the list length before the items so that createFromParcel knows how many to read; an
     * empty list writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        feed.writeToParcel(dest, flags)
        workflow.writeToParcel(dest, flags)
        dest.writeInt(fontFamilies.size)
        fontFamilies.forEach { it.writeToParcel(dest, flags) }
    }

    class ThemesCreator : Parcelable.Creator<Themes> {
        override fun createFromParcel(source: Parcel): Themes {
            return Themes(
                feed = parcelableCreator<Theme>().createFromParcel(source),
                workflow = parcelableCreator<Theme>().createFromParcel(source),
                fontFamilies = MutableList(source.readInt()) { parcelableCreator<FontFamily>().createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<Themes?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR = ThemesCreator()
    }
}
