/*
 * Carries the media URI and the description that the video player activity plays and shows.
 */
package com.torradex.actioncards.feed.feature.videoplayer

import androidx.annotation.Keep
import com.torradex.actioncards.feed.ui.common.EventViewModel

@Keep
class VideoPlayerViewModel(
    val uri: String,
    val description: String
) : EventViewModel<Any>()
