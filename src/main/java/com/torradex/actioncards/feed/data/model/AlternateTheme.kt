/*
 * Parcelable holder for an optional dark Themes value, null when absent.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AlternateTheme(
    val dark: Themes? = null
): Parcelable
