/*
 * Font description read from JSON and passable in parcels; only src may be omitted, defaulting to
 * null.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FontFamily(
    val fontFamily: String,
    val src: String? = null,
    val weight: String,
    val style: String
) : Parcelable
