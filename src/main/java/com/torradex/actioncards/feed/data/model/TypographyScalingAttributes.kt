/*
 * Parcelable, JSON-mapped text scaling settings: off by default, with optional minimum and maximum
 * sizes kept as strings.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TypographyScalingAttributes(
    val enabled: Boolean = false,
    val minimumSize: String? = null,
    val maximumSize: String? = null): Parcelable
