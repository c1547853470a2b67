/*
 * Parcelable settings carried in the fragment arguments: the host view id and the stream container
 * id used as the fragment tag.
 */
package com.torradex.actioncards.feed.feature.aacsdk_fragment

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AACSDKFragmentSettings(
    val viewId: Int,
    val streamContainerInstanceId: String
) : Parcelable {
    companion object
}
