/*
 * A named theme of string-keyed colour, typography and shape tables; every property has a default,
 * and the class is Parcelable.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Theme(
    val name: String = "",
    val colors: Map<String, Map<String, Color>> = HashMap(),
    val typography: Map<String, Typography> = HashMap(),
    val shape: Map<String, Map<String, String>> = HashMap()
) : Parcelable
