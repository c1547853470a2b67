/*
 * Describes text styling as a font weight, style, size, transform, line height, scaling attributes
 * and an optional font family. It is read from JSON through a Moshi adapter and carried between
 * Android components as a Parcelable.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Typography(
    val weight: String = "",
    val style: String = "",
    val size: String = "",
    val transform: String = "",
    val lineHeight: Float = 1.0F,
    val scaling: TypographyScalingAttributes = TypographyScalingAttributes(),
    val fontFamily: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and TypographyCreator must read them in the same
     * order; only fontFamily may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(weight)
        dest.writeString(style)
        dest.writeString(size)
        dest.writeString(transform)
        dest.writeFloat(lineHeight)
        scaling.writeToParcel(dest, flags)
        dest.writeString(fontFamily)
    }

    class TypographyCreator : Parcelable.Creator<Typography> {
        /**
         * The !! on the four strings relies on writeToParcel having written them from non-null
         * properties; fontFamily is read without it and may come back null.
         */
        override fun createFromParcel(source: Parcel): Typography {
            return Typography(
                weight = source.readString()!!,
                style = source.readString()!!,
                size = source.readString()!!,
                transform = source.readString()!!,
                lineHeight = source.readFloat(),
                scaling = parcelableCreator<TypographyScalingAttributes>().createFromParcel(source),
                fontFamily = source.readString()
            )
        }

        override fun newArray(size: Int): Array<Typography?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = TypographyCreator()
    }
}
