/*
 * Carries a card's source, ids, status, layout, stream position and theme manager as a Parcelable
 * value for Android Parcels.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.torradex.actioncards.renderer.theme.ThemeManager

import cardaction.CardActionSource

import kotlinx.parcelize.Parcelize

/**
 * Only layoutId is a var, so it alone can change after construction.
 */
@Keep
@Parcelize
data class CardFeedContext(
    val source: CardActionSource,
    val containerInstanceId: String? = null,
    val cardId: String? = null,
    val cardStatus: String? = null,
    var layoutId: String? = null,
    val cardPositionInStream: Int? = null,
    val streamLength: Int? = null,
    val themeManager: ThemeManager
) : Parcelable
