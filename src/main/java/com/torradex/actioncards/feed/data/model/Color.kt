/*
 * A color string with an opacity, mapped to JSON by a generated adapter and also Parcelable.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Color(
  val color: String,
  val opacity: Float
) : Parcelable
